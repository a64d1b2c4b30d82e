/*
 * Downloads one sub-item of an event in the background and reports the outcome through a
 * SubItemCallback. doInBackground picks the EventApiClient loader that matches the sub-item name.
 * The task passes itself to that client as its HttpResultListener. HttpResult_Event turns a JSON
 * response into either a success or an error callback. When the background step ends,
 * onPostExecute removes the returned sub-item name from the DownloadManager's downloads.
 */
package com.taltaro.gao.net;

import android.os.AsyncTask;

import com.taltaro.gao.data_model.SubItem_Model;

import java.util.Map;

import org.json.JSONObject;

final class SubItemTask extends AsyncTask<Void, Void, String> implements
		HttpResultListener {
	/**
	 * Package-visible. It supplies the context for the client and the downloads collection cleared
	 * in finishTask.
	 */
	final DownloadManager manager;
	private SubItem_Model subItem;
	private SubItemCallback callback;
	private String userId;
	private String itemId;
	/**
	 * Created once per task, with this task as its listener and null as the third argument.
	 */
	private EventApiClient requester;

	public SubItemTask(DownloadManager manager, String userId, String itemId,
			SubItem_Model subItem, SubItemCallback callback) {
		this.manager = manager;
		this.subItem = subItem;
		this.callback = callback;
		this.userId = userId;
		this.itemId = itemId;
		this.requester = new EventApiClient(manager.context, this, null);
	}

	@Override
	public void HttpResult_Event(String message, Map<String, String> map) {
		// Declared outside the try so the catch can still pass it on. It is null when the message
		// was not valid JSON, and it holds the parsed object when only the result lookup failed.
		JSONObject joJsonObject = null;
		try {

			joJsonObject = new JSONObject(message);
			// Only an exact, case-sensitive "OK" counts as success. Flag, label and type then come
			// from the model, e.g. flag "guest" for a guest sub-item.
			if (joJsonObject.getString("result").equals("OK")) {
				callback.onResult(false, subItem.getsubItem(),
						subItem.getLabel(), subItem.getStyle(), joJsonObject);
			} else {
				// A non-OK reply still passes the parsed object so the receiver can read it. Flag
				// is the literal "error", and label and type are empty.
				callback.onResult(true,
						"error", "",
						"", joJsonObject);
			}
		} catch (Exception e) {
			// A missing result key or unparsable text ends here and reports the same error shape
			// as a non-OK reply.
			e.printStackTrace();
			callback.onResult(true, "error", "",
					"", joJsonObject);
		}
	}

	/**
	 * 下载子项
	 */
	protected String loadSubItem(Void... params) {
		try {
			// The sub-item name picks the loader. schedual, guest, notice, ticket, phoneBook,
			// media and imageWall wrap itemId in a one-element array. The rest pass it as a plain
			// string.
			if (this.subItem.getsubItem().equals("schedual")) {
				requester.loadEventSchedule(userId, subItem.getversionId(),
						new String[] { itemId });
			} else if (this.subItem.getsubItem().equals("guest")) {
				requester.loadEventGuest(userId, subItem.getversionId(),
						new String[] { itemId });
			} else if (this.subItem.getsubItem().equals("notice")) {
				requester.loadEventNotice(userId, subItem.getversionId(),
						new String[] { itemId });
			} else if (this.subItem.getsubItem().equals("ticket")) {
				requester.loadEventTicket(userId, subItem.getversionId(),
						new String[] { itemId });
			} else if (this.subItem.getsubItem().equals("phoneBook")) {
				requester.loadEventPhoneBook(userId, subItem.getversionId(),
						new String[] { itemId });
			} else if (this.subItem.getsubItem().equals("media")) {
				requester.loadEventMedia(userId, subItem.getversionId(),
						new String[] { itemId });
			} else if (this.subItem.getsubItem().equals("map")) {
				requester.loadEventMap(userId, subItem.getversionId(), itemId);
			} else if (this.subItem.getsubItem().equals("exhibitor")) {
				requester.loadEventExhibitors(userId, subItem.getversionId(),
						itemId);
			} else if (this.subItem.getsubItem().equals("dining")) {
				requester.loadEventRestaurants(userId, subItem.getversionId(),
						itemId);
			} else if (this.subItem.getsubItem().equals("hotel")) {
				requester.loadEventHotel(userId, subItem.getversionId(), itemId);
			} else if (this.subItem.getsubItem().equals("logistics")) {
				requester
						.loadEventTransit(userId, subItem.getversionId(), itemId);
			} else if (this.subItem.getsubItem().equals("device")) {
				requester.loadEventEquipment(userId, subItem.getversionId(), itemId);
			} else if (this.subItem.getsubItem().equals("traffic")) {
				requester
						.loadEventTransfer(userId, subItem.getversionId(), itemId);
			} else if (this.subItem.getsubItem().equals("survey")) {
				requester.loadEventSurvey(userId, subItem.getversionId(), itemId);
			} else if (this.subItem.getsubItem().equals("custom")) {
				// 自定义子项不在此下载
			} else if (this.subItem.getsubItem().equals("brief")) {
				// brief is fetched by user and version only; itemId is not sent.
				requester.loadEventBrief(userId, subItem.getversionId());
			} else if (this.subItem.getsubItem().equals("imageWall")) {
				requester.loadEventImageWall(userId,
						subItem.getversionId(), new String[] { itemId });
			} else {
				// Any name not matched above is loaded as exhibit custom data, by customId and
				// version instead of userId and versionId.
				requester.loadExhibitCustomData(subItem.getCustomId(),
						subItem.getVersion());
			}
			// Returning the name tells onPostExecute which downloads entry to remove. This
			// includes custom, where nothing was requested. An exception returns null instead.
			return this.subItem.getsubItem();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void finishTask(String data) {
		// Calls AsyncTask's own onPostExecute directly, not this class's override, which would
		// lead straight back here.
		super.onPostExecute(data);
		// Runs on the main thread. It removes by the name returned from loadSubItem, or by null
		// after a failure.
		manager.downloads.remove(data);
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadSubItem(params);

	}

	@Override
	protected void onPostExecute(String data) {
		finishTask(data);
	}

}
