/*
 * Downloads each section of one event's sub-item bundle in the background, stores each result as
 * an exhibit row, and reports progress into one row of Fragment_MainActivity_Big. doInBackground
 * runs uploadItems, which hands each non-null named section and then each entry of the items list
 * to a DownloadManager, with this task as the callback. Each onResult with ret false counts one
 * finished item, turns the count into a percent of a total fixed at construction, publishes it,
 * and saves the JSON and its images. At 100 the row is marked as downloaded. The row touched is
 * fragment.download_position, so that index must point at the event being downloaded while results
 * arrive.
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

class BigDownloadTask extends AsyncTask<String, Integer, String> implements SubItemCallback
{
	final Fragment_MainActivity_Big fragment;
	private Event_SubItem_Model subItem;
	private Context context;
	/**
	 * Denominator for percent, taken once from EventHelper.countItems when the task is built.
	 */
	private int totalItems = 0;
	private int doneItems = 0;
	private int percent = 0;
	/**
	 * Set by a published 99; after that, onProgressUpdate no longer writes into the row.
	 */
	private boolean finished = false;
	private boolean paused = false;
	private String exhibitId = "";
	private String eventVersionId = "";

	public BigDownloadTask(Fragment_MainActivity_Big f, Context context, String exhibitId, String event_versionId, Event_SubItem_Model subItem)
	{
		fragment=f;
		this.subItem = subItem;
		this.exhibitId = exhibitId;
		this.context = context;
		this.totalItems = EventHelper.countItems(subItem);
		eventVersionId = event_versionId;
	}

	/**
	 * Starts the named sections with null as the second argument, then each items-list entry with
	 * "0". Any exception stops the remaining starts and is only printed. Returns, as text, the
	 * percent reached by the time the start calls have returned.
	 */
	protected String uploadItems(String... params)
	{
		try
		{

			DownloadManager manager = new DownloadManager(context);
			if (subItem.getbrief() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getbrief(), this);
			}

			if (subItem.getcustom() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getcustom(), this);
			}
			if (subItem.getdevice() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getdevice(), this);
			}
			if (subItem.getdining() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getdining(), this);
			}
			if (subItem.getexhibitor() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getexhibitor(), this);
			}
			if (subItem.getguest() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getguest(), this);
			}
			if (subItem.gethotel() != null)
			{
				manager.startDownload(exhibitId, null, subItem.gethotel(), this);
			}
			if (subItem.getimageWall() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getimageWall(), this);
			}
			if (subItem.getlogistics() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getlogistics(), this);
			}
			if (subItem.getmap() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getmap(), this);
			}
			if (subItem.getmedia() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getmedia(), this);
			}
			if (subItem.getnotice() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getnotice(), this);
			}
			if (subItem.getphoneBook() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getphoneBook(), this);
			}
			if (subItem.getschedual() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getschedual(), this);
			}
			if (subItem.getsurvey() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getsurvey(), this);
			}
			if (subItem.getticket() != null)
			{
				manager.startDownload(exhibitId, null, subItem.getticket(), this);
			}
			if (subItem.gettraffic() != null)
			{
				manager.startDownload(exhibitId, null, subItem.gettraffic(), this);
			}
			ArrayList<SubItem_Model> list = new ArrayList<SubItem_Model>();
			list = subItem.getItemsList();
			for (int i = 0; i < list.size(); i++)
			{
				manager.startDownload(exhibitId, "0", list.get(i), this);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return percent + "";
	}

	/**
	 * Calls only the base AsyncTask onPostExecute, which does nothing, so the end of
	 * doInBackground changes no UI. The row is finalised in onResult instead.
	 */
	protected void onUploadDone(String result)
	{
		super.onPostExecute(result);

	}

	/**
	 * Only a false ret counts as a completed item; a true ret does not advance progress. With
	 * totalItems 3, integer division gives 33, then 66, then 100.
	 */
	@Override
	public void onResult(boolean ret, String item, String lable, String style, JSONObject json)
	{
		if (ret)
		{

		} else
		{
			doneItems++;
			percent = doneItems * 100 / this.totalItems;
			publishProgress(percent);
			try
			{
				String version = "";
				// optString returns "" when versionId is absent, so the plain version key is read
				// instead. If version is also missing, getString throws and the catch skips
				// storing this item.
				if (!json.optString("versionId").equals(""))
				{
					version = json.getString("versionId");
				} else
				{
					version = json.getString("version");
				}
				String values = json.toString();

				// Single quotes are stripped only from the stored text; the image loader below
				// still gets the unmodified JSON.
				values = values.replace("'", "");
				Exhibit_Model exhibit = new Exhibit_Model();
				exhibit.setevent_versionId(eventVersionId);
				exhibit.setexhibitId(exhibitId);
				exhibit.setStyle(style);
				exhibit.setsubItem(item);
				exhibit.setvalue(values);
				exhibit.setversionId(version);
				exhibit.setLabel(lable);
				exhibit.setExhibitRoleId("0");

				new JsonImageLoader(context).loadJsonImages( (String) item, json.toString());

				AppDatabase.insertExhibit(context, exhibit);
				// Records a use of fragment.eventid with role "0" after each stored item.
				AppDatabase.insertUseRecord(fragment.mactivity, fragment.eventid, "0");

				// Percent first reaches exactly 100 when doneItems equals totalItems; that is when
				// the event row is saved as a download.
				if (percent == 100)
				{
					Main_Event_Model model = (Main_Event_Model) fragment.dataList.get(fragment.download_position);
					AppDatabase.insertDownload(context,model);
					model.setis_download(true);
					// The row is flagged as downloaded and its progress bar is reset to 0.
					model.setprogress(0);
					fragment.dataList.set(fragment.download_position,model);
					fragment.setAdapter();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... percent)
	{
		// A published 99 ends tracking by setting download_position to -1 and updates no row. Any
		// other value, 100 included, writes "N%" into the current row while tracking has not ended.
		if (percent[0] == 99)
		{
			finished = true;
			fragment.download_position = -1;
		} 
		else if (!finished)
		{
			Main_Event_Model model = (Main_Event_Model) fragment.dataList.get(fragment.download_position);
			model.settv_progress(percent[0] + "%");
			model.setprogress(this.percent);
			fragment.dataList.set(fragment.download_position, model);
			fragment.setAdapter();
		}
		super.onProgressUpdate(percent);
	}

	@Override
	protected String doInBackground(String... params)
	{
		// params are passed through, but uploadItems does not read them.
		return uploadItems(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onUploadDone(result);
	}

}
