/*
 * Downloads every sub-item of an exhibit package, stores each result in the local database and
 * opens the downloaded-package screen once all have arrived. doInBackground starts one download
 * for each non-null named section and for each entry of the item list, passing this task as the
 * callback. Each onResult adds to a static counter on the host class, turns it into a percentage
 * of totalCount, publishes it and saves the item. Progress goes to the host's text and progress
 * bar. An error hides the bar and shows the download view again.
 */
package com.taltaro.gao.view.yun2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.DownloadManager;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.SubItemCallback;
import com.taltaro.gao.util.JsonImageLoader;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

import org.json.JSONObject;

class ExhibitDownloadTask extends AsyncTask<String, Integer, String> implements SubItemCallback {
  final NGO_UnDownload_Package host;
  /**
   * Number of items expected, counted from the sub-item model in the constructor; onResult divides
   * by it, so it must be positive once a result arrives.
   */
  private int totalCount = 0;
  /**
   * Latest percentage computed in onResult; it stays between 0 and 100 while the counter does not
   * pass totalCount.
   */
  private int percent = 0;
  private boolean finished = false;
  private boolean loaded = false;
  private String exhibitId = "";
  private String eventVersionId = "";

  private Event_SubItem_Model subItem;
  private Context context;

  public ExhibitDownloadTask(NGO_UnDownload_Package paramNGO_UnDownload_Package, Context c,
                             String exhibitId, String eventVersionId, Event_SubItem_Model subItem) {
    host = paramNGO_UnDownload_Package;
    this.subItem = subItem;
    this.exhibitId = exhibitId;
    context = c;
    totalCount = EventHelper.countItems(this.subItem);
    this.eventVersionId = eventVersionId;
    // The counter is static, so every task reads and writes the same value; resetting it here
    // makes this task count from zero.
    NGO_UnDownload_Package.download_current = 0;
  }

  /**
   * Starts the downloads in a fixed order of named sections, then every entry of getItemsList. It
   * returns the percentage at the moment the starts finish, which stays "0" unless results arrived
   * during them. An exception stops the remaining starts and is only printed.
   */
  protected String fetchExhibits(String... params_) {
    try {
      DownloadManager downloadManager = new DownloadManager(context);
      if (subItem.getbrief() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getbrief(), this);
      if (subItem.getcustom() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getcustom(), this);
      if (subItem.getdevice() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getdevice(), this);
      if (subItem.getdining() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getdining(), this);
      if (subItem.getexhibitor() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getexhibitor(), this);
      if (subItem.getguest() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getguest(), this);
      if (subItem.gethotel() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.gethotel(), this);
      if (subItem.getimageWall() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getimageWall(), this);
      if (subItem.getlogistics() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getlogistics(), this);
      if (subItem.getmap() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getmap(), this);
      if (subItem.getmedia() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getmedia(), this);
      if (subItem.getnotice() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getnotice(), this);
      if (subItem.getphoneBook() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getphoneBook(), this);
      if (subItem.getschedual() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getschedual(), this);
      if (subItem.getsurvey() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getsurvey(), this);
      if (subItem.getticket() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.getticket(), this);
      if (subItem.gettraffic() != null)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItem.gettraffic(), this);

      ArrayList<SubItem_Model> subItems = new ArrayList<SubItem_Model>();
      // The new list is replaced at once by the model's list; a null list throws inside the try,
      // which stops the loop.
      subItems = subItem.getItemsList();
      for (int i = 0; i < subItems.size(); i++)
        downloadManager.startDownload(exhibitId, host.exhibitRoleId, subItems.get(i), this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return percent + "";
  }

  /**
   * Only forwards to the base onPostExecute; the result string is not used.
   */
  protected void finishDownload(String result_) {
    super.onPostExecute(result_);
  }

  /**
   * The text shows the value that was published, while the bar reads the percent field, which may
   * be newer if more results arrived before this ran.
   */
  protected void updateProgress(Integer... values) {
    if (values[0] == 99)
      finished = true;
    // Example: a published 37 shows as "37%".
    host.tv_download.setText(values[0] + "%");
    host.rpb_download.setProgress(percent);
    super.onProgressUpdate(values);
  }

  @Override
  public void onResult(boolean isError, String itemName, String version, String name, JSONObject value) {
    // Failed items are not counted, so a single failure keeps percent below 100: the download is
    // offered again.
    if (isError) {
      host.rpb_download.setVisibility(View.GONE);
      host.view_download.setVisibility(View.VISIBLE);
      return;
    }
      NGO_UnDownload_Package.download_current++;
      // Integer percentage. Example: with totalCount 8, the third result gives 300/8 = 37. The
      // value reaches 100 only when the counter equals totalCount (as long as it does not pass
      // totalCount).
      percent = NGO_UnDownload_Package.download_current * 100 / totalCount;
      publishProgress(percent);

      try {
        String versionId = "";
        // Prefers "versionId"; optString returns "" when the key is absent, and then "version" is
        // read, "" when that is absent too.
        if (!value.optString("versionId").equals("")) {
          versionId = value.getString("versionId");

        } else {
          versionId = value.optString("version");
        }

        // Single quotes are removed from the JSON text, and the same stripped text is both scanned
        // for images and stored.
        String v = value.toString().replace("'", "");
        Exhibit_Model exhibitModel = new Exhibit_Model();
        exhibitModel.setevent_versionId(eventVersionId);
        exhibitModel.setexhibitId(exhibitId);
        exhibitModel.setStyle(name);
        exhibitModel.setsubItem(itemName);
        exhibitModel.setvalue(v);
        exhibitModel.setversionId(versionId);
        // The version argument of the callback is stored as the label, while the versionId read
        // from the JSON becomes the version id.
        exhibitModel.setLabel(version);
        exhibitModel.setExhibitRoleId(host.exhibitRoleId);

        JsonImageLoader jsonImageLoader = new JsonImageLoader(context);
        jsonImageLoader.loadJsonImages(itemName, v);

        AppDatabase.insertExhibit(context, exhibitModel);

        // An existing use record for the event is updated with the current role; otherwise a new
        // one is added, so there is at most one insert per event from here.
        if (AppDatabase.hasUseRecord(host, host.eventid)) {
          AppDatabase.updateUseRecord(host, host.exhibitRoleId, host.eventid);
        } else {
          AppDatabase.insertUseRecord(host, host.eventid, host.exhibitRoleId);
        }

        // all items downloaded: record it and open the downloaded package
        if (percent == 100) {
          // -1 means no position was chosen, which leaves AppConstants.downloadPosition as it was.
          if (host.downloadposition != -1) {
            AppConstants.downloadPosition = host.downloadposition;
          }
          AppDatabase.insertDownload(context, AppConstants.currentEvent);

          Intent intent = new Intent(context, NGO_Downloaded_Package.class);
          intent.putExtra("eventid", host.eventid);
          intent.putExtra("logo", host.logo);
          host.startActivity(intent);
          // finish follows startActivity, so the downloaded screen replaces this one in the back
          // stack.
          host.finish();
          host.overridePendingTransition(
                  R.anim.fade_in, R.anim.fade_out);
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
  }

  @Override
  protected String doInBackground(String... params) {
    return fetchExhibits(params);
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    // AsyncTask calls this on the main thread, which lets updateProgress touch the host's views.
    updateProgress(values);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(String result) {
    finishDownload(result);
  }
}
