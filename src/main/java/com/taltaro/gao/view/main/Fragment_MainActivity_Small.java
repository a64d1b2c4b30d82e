/*
 * Shows a pull-to-refresh list of recommended events, loaded from the local AppDatabase cache or,
 * when the cache is empty, fetched from the server and saved. Each network request gets its own
 * listener from replyAs, which sets loading_type before the shared HttpResult_Event reads it to
 * pick how to parse the reply: an initial load, a refresh, or a download packet. A download
 * packet's roles are stored and its sub-items are passed to SmallDownloadTask. onStart applies
 * changes that other screens report through AppConstants, such as a deleted or a newly downloaded
 * event, and then redraws through setAdapter.
 */
package com.taltaro.gao.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view.yun2.NGO_Downloaded_Package;
import com.taltaro.gao.view.yun2.NGO_UnDownload_Package;
import com.taltaro.gao.view_model.MainActivitySmallItemListener;
import com.taltaro.gao.view_model.MainActivity_Small_Adapter;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase.Mode;
import com.taltaro.gao.viewhelper.listview.PullToRefreshListView;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_MainActivity_Small extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpResultListener,
		MainActivitySmallItemListener {
	Context mcontext;
	Activity mactivity;
	private View mview;
	RelativeLayout rl_bottom, rl_wait;
	EventApiClient httpRequest;
	/**
	 * Shared by every request: the callback decides how to parse a response from this field's
	 * value, which the request's replyAs listener sets to that request's kind when it arrives.
	 */
	int loading_type = 1;
	/**
	 * Values for loading_type, one per kind of request.
	 */
	private final int LOADING = 1;
	private final int MORE_OR_REFRESH = 2;
	private final int DOWNLOADING = 3;

	private PullToRefreshListView list;
	/**
	 * version holds the version of the event list on screen; "0" is what initData sends when
	 * nothing is cached, and a refresh rebuilds the list only when the server's version differs
	 * from this one. eventid is the exhibit being downloaded, read later by the DOWNLOADING
	 * branch.
	 */
	String version = "0", eventid = "";
	boolean topReflas;
	private Button btn_clear;
	private MainActivity_Small_Adapter myadapter;
	ArrayList<Main_Event_Model> dataList;
	int download_position = 0;
	private SmallDownloadTask mTask;

	/**
	 * With a cached list, the events come from the database and each one's downloaded flag is
	 * worked out again from whether its exhibits are stored. Without a cache, all recommended
	 * events are requested, and the reply is parsed as LOADING.
	 */
	final void initData() {
		if (dataList == null)
			dataList = new ArrayList<Main_Event_Model>();
		if (AppDatabase.hasMainEvents(mcontext)) {
			dataList = AppDatabase.getMainEvents(mcontext);
			version = AppDatabase.getMainVersionId(mcontext);
			for (int i = 0; i < dataList.size(); i++) {
				Main_Event_Model mM = dataList.get(i);
				mM.setis_download(AppDatabase.hasExhibits(mcontext,
						mM.getexhibitId()));
				dataList.set(i, mM);
			}
		} else {
			loading_type = LOADING;
			httpRequest = new EventApiClient(mcontext, replyAs(LOADING), null);
			httpRequest.loadAllRecommendEvents("0");
		}
	}

	private void initView() {
		rl_wait = (RelativeLayout) mview.findViewById(R.id.rl_wait);
		rl_wait.setLongClickable(true);

		ScreenUtil.initScreenSize(mcontext);

		list = (PullToRefreshListView) mview.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		// Flips the mode: BOTH becomes PULL_FROM_START, and any other mode becomes BOTH.
		list.setMode(list.getMode() == Mode.BOTH ? Mode.PULL_FROM_START
				: Mode.BOTH);
		list.setOnRefreshListener(new SmallRefreshListener(this));
		list.setOnLastItemVisibleListener(new SmallLoadMoreListener(this));
		btn_clear = (Button) mview.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(this);

		rl_bottom = (RelativeLayout) mview.findViewById(R.id.rl_bottom);
		rl_bottom.setOnClickListener(this);
	}

	

	@Override
	public void HttpResult_Event(String result, Map<String, String> hashMap) {
		try {

			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				// Only a refresh has a pull animation running, so only a refresh needs it ended
				// here.
				if (loading_type == MORE_OR_REFRESH) {
					list.onRefreshComplete();
					topReflas = true;
				}
				rl_wait.setVisibility(View.GONE);
				ToastUtil.show2(mcontext, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				if (loading_type == MORE_OR_REFRESH) {
					list.onRefreshComplete();
					topReflas = true;
				}
				rl_wait.setVisibility(View.GONE);
				ToastUtil.show2(mcontext, "网络连接超时");
			} else {
				JSONObject jsonResult = new JSONObject(result);
				if (loading_type == LOADING) {
					// Every image name is prefixed with filePath, so "img/" plus "a.jpg" is stored
					// as "img/a.jpg". Each event is saved to the database and appended to
					// dataList.
					version = jsonResult.getString("version");
					String filePath = jsonResult.getString("filePath");
					JSONArray jsonEvents = jsonResult.getJSONArray("events");
					for (int i = 0; i < jsonEvents.length(); i++) {
						JSONObject jsonevent = jsonEvents.getJSONObject(i);
						Main_Event_Model mM = new Main_Event_Model();
						mM.setis_select(false);
						mM.setaddress(jsonevent.getString("address"));
						mM.setbeginTime(jsonevent.getString("beginTime"));
						mM.setbigImage(filePath
								+ jsonevent.getString("bigImage"));
						mM.setdefaultSchedualID(jsonevent
								.getString("defaultSchedualID"));
						mM.setendTime(jsonevent.getString("endTime"));
						mM.setexhibitId(jsonevent.getString("exhibitId"));
						mM.setexhibitName(jsonevent.getString("exhibitName"));
						mM.setsmallImage(filePath
								+ jsonevent.getString("smallImage"));
						mM.setversionId(version);
						mM.setis_download(AppDatabase.hasExhibits(mcontext,
								jsonevent.getString("exhibitId")));
						AppDatabase.insertMainEvent(mcontext, mM);
						dataList.add(mM);
					}
					setAdapter();

				} else if (loading_type == MORE_OR_REFRESH) {
					list.onRefreshComplete();
					topReflas = true;
					if (jsonResult.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
						ToastUtil.show2(mcontext, "网络无连接");
					} else if (jsonResult.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
						ToastUtil.show2(mcontext, "网络连接超时");
					} else {

						// When the server's version matches the one held, the list and database
						// stay as they are, and the adapter is only notified.
						if (!jsonResult.getString("version").equals(
								version)) {
							version = jsonResult.getString("version");
							String filePath = jsonResult
									.getString("filePath");
							JSONArray jsonEvents = jsonResult
									.getJSONArray("events");
							// The list is cleared in place rather than replaced, so the adapter,
							// which holds this same list, sees the new rows.
							dataList.clear();
							AppDatabase.clearMainEvents(mcontext);
							// After the clear, dataList.size() is 0, so the bound is the smaller
							// of the event count and 20: a reply with 35 events keeps the first
							// 20, and one with 8 keeps all 8.
							for (int i = 0; i < (jsonEvents.length() > (dataList
									.size() + 20) ? (dataList.size() + 20)
									: jsonEvents.length()); i++) {
								JSONObject jsonevent = jsonEvents
										.getJSONObject(i);
								Main_Event_Model mM = new Main_Event_Model();
								mM.setis_select(false);
								mM.setaddress(jsonevent.getString("address"));
								mM.setbeginTime(jsonevent
										.getString("beginTime"));
								mM.setbigImage(filePath
										+ jsonevent.getString("bigImage"));
								mM.setdefaultSchedualID(jsonevent
										.getString("defaultSchedualID"));
								mM.setendTime(jsonevent.getString("endTime"));
								mM.setexhibitId(jsonevent
										.getString("exhibitId"));
								mM.setexhibitName(jsonevent
										.getString("exhibitName"));
								mM.setsmallImage(filePath
										+ jsonevent.getString("smallImage"));
								mM.setversionId(version);
								mM.setis_download(AppDatabase.hasExhibits(
										mcontext,
										jsonevent.getString("exhibitId")));
								AppDatabase.insertMainEvent(mcontext, mM);
								dataList.add(mM);
							}
						}
						setAdapter();
					}
				} else if (loading_type == DOWNLOADING) {
					if (jsonResult.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
						ToastUtil.show2(mcontext, "网络无连接");
					} else if (jsonResult.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
						ToastUtil.show2(mcontext, "网络连接超时");
					} else

					if (jsonResult.getString("result").equals("NO")) {
						if (jsonResult.getString("ExhibitStatus").equals("1")) {
							ToastUtil.show2(mcontext, "抱歉，活动包审核中，暂时不可下载");

						}
						if (jsonResult.getString("ExhibitStatus").equals("3")) {
							ToastUtil.show2(mcontext, "抱歉，活动包审核失败，不可下载");

						}
						if (jsonResult.getString("ExhibitStatus").equals("4")) {
							ToastUtil.show2(mcontext, "抱歉，活动包已删除，不可下载");

						}
					} else {
						Gson gson = new Gson();
						Type identityListType = new SmallIdentityTypeToken(
								this).getType();
						List<Identity_Model> identityList = gson.fromJson(
								jsonResult.getJSONArray("roles").toString(),
								identityListType);

						// Both branches end with the same inserts; hasRoles only decides whether
						// the event's old roles are deleted first, so the stored roles always
						// match this reply.
						if (AppDatabase.hasRoles(mactivity, eventid)) {
							AppDatabase.deleteRoles(mactivity, eventid);
							for (int i = 0; i < identityList.size(); i++) {
								AppDatabase.insertRole(mactivity,
										identityList.get(i), eventid);
							}
						} else {
							for (int i = 0; i < identityList.size(); i++) {
								AppDatabase.insertRole(mactivity,
										identityList.get(i), eventid);
							}
						}

						Event_SubItem_Model event = new Event_SubItem_Model();
						ArrayList<SubItem_Model> customlist = new ArrayList<SubItem_Model>();

						JSONArray subitems = jsonResult
								.getJSONArray("subItems");
						// Plain sub-items are added only to the event, while custom items are also
						// gathered into customlist, which becomes the event's item list.
						for (int i = 0; i < subitems.length(); i++) {
							JSONObject subitem = subitems.getJSONObject(i);
							SubItem_Model mSub = new SubItem_Model();
							mSub.setsubItem(subitem.getString("subItem"));
							mSub.setversionId(subitem.getString("versionId"));
							EventHelper.addSubItem(event, mSub);
						}
						JSONArray customitems = jsonResult
								.getJSONArray("custom");
						for (int i = 0; i < customitems.length(); i++) {
							JSONObject customitem = customitems
									.getJSONObject(i);
							SubItem_Model mSub = new SubItem_Model();
							mSub.setsubItem(customitem.getString("customId"));
							mSub.setStyle(customitem.getString("style"));
							mSub.setCustomId(customitem.getString("customId"));
							mSub.setVersion(customitem.getString("version"));
							mSub.setLabel(customitem.getString("label"));
							customlist.add(mSub);
							EventHelper.addSubItem(event, mSub);
						}
						event.setItemsList(customlist);
						// The download task gets the event id captured when the download was
						// requested, and the event built above.
						mTask = new SmallDownloadTask(this, mcontext, eventid,
								"0", event);
						mTask.execute("");
					}
				}
			}
		} catch (Exception e) {
			rl_wait.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	

	

	@Override
	public void mainActivity_Small_AdapterClickListener(int position) {
		download_position = position;

		Main_Event_Model m = dataList.get(download_position);
		eventid = m.getexhibitId();
		if (!m.getis_download()) {
			loading_type = DOWNLOADING;
			httpRequest = new EventApiClient(this.mcontext, replyAs(DOWNLOADING), null);
			// The request is made for the user held in PrefsStore.
			httpRequest.downloadEventPacket(PrefsStore.getInstance(mcontext)
					.loadUser(mcontext).getuserid(), null, eventid);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear:
			rl_bottom.setVisibility(View.GONE);
			AppConstants.loginTipClosed = true;
			break;
		case R.id.rl_bottom:

			// Opens the login screen with the same slide animation the other screens here use.
			startActivity(new Intent(mcontext, NGO_Login.class));
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a MainActivity1, or a ClassCastException is
		// thrown.
		mcontext = (MainActivity1) getActivity();
		mactivity = (Activity) mcontext;
		setHasOptionsMenu(true);
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mview = inflater.inflate(R.layout.main_mainactivity_small, container,
				false);

		// initView runs before the data task starts, because the reply handler and setAdapter use
		// list and rl_wait.
		initView();

		// 在异步任务中加载数据
		new SmallInitDataTask(this).execute();

		return mview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of dataList indices, so row 1 opens dataList element 0.
		Main_Event_Model m = dataList.get(position - 1);
		MediaFileUtils.selectedIndex = 5;
		if (!m.getis_download()) {
			// An event that is not downloaded is also published as AppConstants.currentEvent for
			// the screen being opened.
			AppConstants.currentEvent = m;
			Intent intent = new Intent(mcontext, NGO_UnDownload_Package.class);
			intent.putExtra("eventid", m.getexhibitId());
			intent.putExtra("downloadposition", position - 1);
			intent.putExtra("logo", m.getsmallImage());
			intent.putExtra("dateList", dataList);
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else {
			Intent intent = new Intent(mcontext,
					NGO_Downloaded_Package.class);
			intent.putExtra("eventid", m.getexhibitId());
			intent.putExtra("index", 3);
			intent.putExtra("logo", m.getsmallImage());
			intent.putExtra("delete_position", position - 1);
			// The package screen swipes through this list from defaultIndex.
			intent.putExtra("dateList", dataList);
			// defaultIndex is the same index passed as delete_position.
			MediaFileUtils.defaultIndex = position - 1;
			intent.putExtra("begintime", dataList.get(position - 1)
					.getbeginTime());
			intent.putExtra("endtime", dataList.get(position - 1).getendTime());
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}

	}

	@Override
	// 选项点击 搜索
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:
			startActivity(new Intent(mcontext, NGO_Search.class));
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume starts, under the same page name.
		MobclickAgent.onPageEnd("推荐活动小图");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("推荐活动小图");
	}

	@Override
	public void onStart() {
		super.onStart();
		// A logged-in user sees neither the login prompt nor its close button.
		if (PrefsStore.getInstance(mcontext).getBoolean("login_status",mcontext)) {
			btn_clear.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
		}
		// Another screen set refreshTab3 and refreshEventId to report a deleted event. The flag is
		// cleared first, so the removal runs once, and then the first row with that exhibit id is
		// dropped along with all four of its stored tables.
		if (AppConstants.refreshTab3) {
			AppConstants.refreshTab3 = false;
			try {
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).getexhibitId()
							.equals(AppConstants.refreshEventId)) {
						dataList.remove(i);
						break;
					}
				}
				AppDatabase.deleteExhibits(mcontext, AppConstants.refreshEventId);
				AppDatabase.deleteRoles(mcontext, AppConstants.refreshEventId);
				AppDatabase.deleteUseRecord(mcontext, AppConstants.refreshEventId);
				AppDatabase.deleteDownload(mcontext, AppConstants.refreshEventId);
				setAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (AppConstants.loginTipClosed)
			rl_bottom.setVisibility(View.GONE);
		// Another screen reports a finished download by its list index. The index is reset to -1
		// even when it is out of range, because the catch absorbs that failure, so the report is
		// used only once.
		if (AppConstants.downloadPosition != -1) {
			try {

				dataList.get(AppConstants.downloadPosition).setis_download(true);
				setAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppConstants.downloadPosition = -1;
		}
	}

	/**
	 * The adapter is created once, bound to the current dataList; later calls only notify it. The
	 * wait overlay is hidden on every call, since each load path ends here.
	 */
	public void setAdapter() {
		rl_wait.setVisibility(View.GONE);
		if (myadapter == null) {
			myadapter = new MainActivity_Small_Adapter(mcontext, dataList);
			myadapter.setMainActivity_Small_AdapterClickListener(this);
			list.setAdapter(myadapter);
		}
		myadapter.notifyDataSetChanged();

	}


	/** A listener that reads the reply as the given kind of request, whatever was sent since. */
	HttpResultListener replyAs(final int type) {
		return new HttpResultListener() {
			@Override
			public void HttpResult_Event(String result, Map<String, String> hashMap) {
				loading_type = type;
				Fragment_MainActivity_Small.this.HttpResult_Event(result, hashMap);
			}
		};
	}
}
