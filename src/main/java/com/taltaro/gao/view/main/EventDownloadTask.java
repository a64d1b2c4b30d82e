/*
 * Downloads every sub-item of one event in the background and reports progress into the
 * Fragment_Sync_Yun list row for that exhibit. doInBackground hands each non-null named sub-item,
 * and then every entry of getItemsList, to a DownloadManager with this task as the
 * SubItemCallback. Each successful onResult bumps a counter, publishes a percentage, stores the
 * returned JSON as an Exhibit_Model row and loads its images. Progress updates run on the main
 * thread and rewrite the row's progress text and value. At 100 percent the row is saved as
 * downloaded and flagged so. The fragment's dataList, download_position and adapter are shared
 * state written from here.
 */
package com.taltaro.gao.view.main;

import android.content.Context;
import android.os.AsyncTask;

import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.DownloadManager;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.SubItemCallback;
import com.taltaro.gao.util.JsonImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

class EventDownloadTask extends AsyncTask<String, Integer, String> implements SubItemCallback {
    final Fragment_Sync_Yun syncFragment;
    private Event_SubItem_Model eventSubItem;
    /**
     * Expected number of sub-items, taken from EventHelper.countItems; it is the divisor for every
     * percent computed in onResult.
     */
    private int totalCount;
    private int doneCount;
    private int percent;
    private boolean nearlyDone;
    private boolean paused;
    private Context context;
    private String exhibitId;
    private String eventVersionId;

    /**
     * Fields are first reset to defaults and then overwritten from the arguments. totalCount is
     * fixed here, so it reflects the sub-items the model holds at construction.
     */
    public EventDownloadTask(Fragment_Sync_Yun fragment, Context context, String exhibitId, String version, Event_SubItem_Model item) {
        totalCount = 0;
        doneCount = 0;
        percent = 0;
        nearlyDone = false;
        paused = false;
        this.exhibitId = "";
        eventVersionId = "";
        syncFragment = fragment;
        eventSubItem = item;
        this.exhibitId = exhibitId;
        this.context = context;
        totalCount = EventHelper.countItems(eventSubItem);
        eventVersionId = version;
    }

    /**
     * Each named getter is null-checked and, if present, started with a null second argument; list
     * entries instead pass "0". Any exception stops the remaining downloads and is only printed.
     * The returned string is percent as it stands when these calls return.
     */
    protected String downloadInBackground(String... params) {
        try {
            DownloadManager manager = new DownloadManager(context);
            SubItem_Model subItem;

            if (eventSubItem.getbrief() != null) {
                subItem = eventSubItem.getbrief();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getcustom() != null) {
                subItem = eventSubItem.getcustom();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getdevice() != null) {
                subItem = eventSubItem.getdevice();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getdining() != null) {
                subItem = eventSubItem.getdining();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getexhibitor() != null) {
                subItem = eventSubItem.getexhibitor();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getguest() != null) {
                subItem = eventSubItem.getguest();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.gethotel() != null) {
                subItem = eventSubItem.gethotel();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getimageWall() != null) {
                subItem = eventSubItem.getimageWall();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getlogistics() != null) {
                subItem = eventSubItem.getlogistics();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getmap() != null) {
                subItem = eventSubItem.getmap();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getmedia() != null) {
                subItem = eventSubItem.getmedia();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getnotice() != null) {
                subItem = eventSubItem.getnotice();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getphoneBook() != null) {
                subItem = eventSubItem.getphoneBook();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getschedual() != null) {
                subItem = eventSubItem.getschedual();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getsurvey() != null) {
                subItem = eventSubItem.getsurvey();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.getticket() != null) {
                subItem = eventSubItem.getticket();
                manager.startDownload(exhibitId, null, subItem, this);
            }
            if (eventSubItem.gettraffic() != null) {
                subItem = eventSubItem.gettraffic();
                manager.startDownload(exhibitId, null, subItem, this);
            }

            ArrayList<SubItem_Model> list_items = new ArrayList<SubItem_Model>();
            list_items = eventSubItem.getItemsList();
            for (int i = 0; i < list_items.size(); i++) {
                SubItem_Model item = list_items.get(i);
                {
                    String str2 = "0";
                    manager.startDownload(exhibitId, str2, item, this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return percent + "";
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Finds the row by exhibitId on each update instead of keeping a position. The label uses the
     * published value, but setprogress uses the percent field, which may already be higher if more
     * results arrived before this update ran.
     */
    protected void updateProgress(Integer... progress) {
        if (progress[0] == 99) {
            nearlyDone = true;
        }
        syncFragment.download_position = syncFragment.getIndexOfId(exhibitId, syncFragment.dataList);
        Main_Event_Model model = (Main_Event_Model) syncFragment.dataList.get(syncFragment.download_position);
        model.settv_progress(progress[0] + "%");
        model.setprogress(percent);
        syncFragment.dataList.set(syncFragment.download_position, model);
        syncFragment.setAdapter();

        super.onProgressUpdate(progress);
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    /**
     * Failed results are neither counted nor stored. Percent is floored integer division: with
     * totalCount 3, successes give 33, 66, then 100. So when results match totalCount, a single
     * failure keeps percent below 100 and the row is never marked downloaded.
     */
    @Override
    public void onResult(boolean has_error, String version, String id, String value, JSONObject json_obj) {
        if (!has_error) {
            doneCount++;
            percent = (doneCount * 100 / totalCount);
            publishProgress(new Integer[]{percent});
            try {
                // Prefers versionId and falls back to version when versionId is missing or empty.
                // If getString throws here, the item is skipped, but it has already been counted
                // toward percent.
                String the_version = json_obj.optString("versionId").equals("") == false
                        ? json_obj.getString("versionId")
                        : json_obj.getString("version");
                String result = json_obj.toString();
                // Single quotes are stripped only from the stored text; the image loader below
                // still receives the unstripped JSON.
                result = result.replace("'", "");
                Exhibit_Model model = new Exhibit_Model();
                model.setevent_versionId(eventVersionId);
                model.setexhibitId(exhibitId);
                model.setStyle(value);
                // The callback's version argument is stored as the sub-item, its id as the label
                // and value as the style.
                model.setsubItem(version);
                model.setvalue(result);
                model.setversionId(the_version);
                model.setLabel(id);
                model.setExhibitRoleId("0");

                //下载图片
                JsonImageLoader imgloader = new JsonImageLoader(context);
                imgloader.loadJsonImages(version, json_obj.toString());
                AppDatabase.insertExhibit(context, model);

                //插入使用记录
                AppDatabase.insertUseRecord(syncFragment.mactivity, syncFragment.eventid, "0");
                // Looks exhibitId up again rather than relying on the last progress update.
                if (percent == 100) {
                    syncFragment.download_position = syncFragment.getIndexOfId(exhibitId, syncFragment.dataList);
                    //加入download数据库
                    Main_Event_Model download_model = (Main_Event_Model) syncFragment.dataList.get(syncFragment.download_position);
                    AppDatabase.insertDownload(context, download_model);
                    download_model.setis_download(true);
                    download_model.setprogress(0);
                    syncFragment.dataList.set(syncFragment.download_position, download_model);
                    syncFragment.setAdapter();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
