/*
 * Downloads each section of one event's sub-item bundle for Fragment_MainActivity_Small and stores
 * each result as an exhibit row. uploadItems starts one DownloadManager download per non-null
 * named section and per items-list entry, with this task as the callback. Each onResult with ret
 * false advances a percent against a total fixed at construction, publishes it, saves the JSON and
 * its images, and marks the row downloaded at 100. Every update goes to
 * fragment.download_position, which must stay on the event being downloaded.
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

class SmallDownloadTask extends AsyncTask<String, Integer, String> implements SubItemCallback
{
	final Fragment_MainActivity_Small fragment;
	private Event_SubItem_Model subItem;
	private Context context;
	/**
	 * Denominator for percent, computed once by EventHelper.countItems in the constructor.
	 */
	private int totalItems = 0;
	private int doneItems = 0;
	private int percent = 0;
	private boolean finished = false;
	private boolean paused = false;
	private String exhibitId = "";
	private String eventVersionId = "";

	public SmallDownloadTask(Fragment_MainActivity_Small f, Context context, String exhibitId, String event_versionId, Event_SubItem_Model subItem)
	{
		fragment=f;
		this.subItem = subItem;
		this.exhibitId = exhibitId;
		this.context = context;
		this.totalItems = EventHelper.countItems(subItem);
		eventVersionId = event_versionId;
	}

	/**
	 * Named sections are started with null as the second argument and items-list entries with "0".
	 * An exception stops the remaining starts and is printed. Returns the percent reached by then,
	 * as text.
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
	 * Only calls the base AsyncTask onPostExecute, which does nothing. Row changes happen in
	 * onResult and onProgressUpdate.
	 */
	protected void onUploadDone(String result)
	{
		super.onPostExecute(result);

	}

	/**
	 * A true ret is ignored and does not count toward progress. With totalItems 4, results give
	 * 25, 50, 75 and then 100.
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
				// versionId is preferred; an empty or missing value falls back to version. If both
				// are absent, getString throws and this item is not stored.
				if (!json.optString("versionId").equals(""))
				{
					version = json.getString("versionId");
				} else
				{
					version = json.getString("version");
				}
				String values = json.toString();

				// Quotes are removed only from the stored value; the image loader gets the
				// original JSON text.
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
				// One use record is written for fragment.eventid with role "0" per stored item.
				AppDatabase.insertUseRecord(fragment.mactivity, fragment.eventid, "0");

				// Exactly 100 is first reached when doneItems equals totalItems; the event row is
				// then saved as downloaded and its bar reset to 0.
				if (percent == 100)
				{
					Main_Event_Model model = (Main_Event_Model) fragment.dataList.get(fragment.download_position);
					AppDatabase.insertDownload(context,model);
					model.setis_download(true);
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
		// A published 99 only sets finished. Every published value, 99 and 100 included, is still
		// written into the row at download_position.
		if (percent[0] == 99)
		{
			finished = true;
		} 
		Main_Event_Model model = (Main_Event_Model) fragment.dataList.get(fragment.download_position);
		model.settv_progress(percent[0] + "%");
		model.setprogress(this.percent);
		fragment.dataList.set(fragment.download_position, model);
		fragment.setAdapter();
		
		
		super.onProgressUpdate(percent);
	}

	@Override
	protected String doInBackground(String... params)
	{
		return uploadItems(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onUploadDone(result);
	}

}
