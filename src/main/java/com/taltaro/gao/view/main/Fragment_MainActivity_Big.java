/*
 * Shows the recommended events as a pull-to-refresh list with large images and lets the user open
 * an event or download its package. Events come from the local database cache when it has any,
 * otherwise from the server, and each row is flagged by whether its exhibits are already stored.
 * Every request is sent with a listener from replyAs, which sets loading_type before
 * HttpResult_Event parses the reply as a first load, a refresh or a package download. dataList
 * holds every event, and homeDateList holds the page the adapter shows. Both lists and the
 * database must be kept in step.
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
import com.google.gson.reflect.TypeToken;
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
import com.taltaro.gao.util.ApkUpdater;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.NetworkUtils;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.yun2.NGO_Downloaded_Package;
import com.taltaro.gao.view_model.MainActivityBigItemListener;
import com.taltaro.gao.view_model.MainActivity_Big_Adapter;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase.Mode;
import com.taltaro.gao.viewhelper.listview.PullToRefreshListView;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for rows, buttons, the dialog, the adapter's download button
 * and HTTP replies, so all of these share the fields below on the main thread.
 */
public class Fragment_MainActivity_Big extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpResultListener, MainActivityBigItemListener,
		TwoButtonClickListener {

	/**
	 * loading_type selects which branch of HttpResult_Event parses a response; the request's
	 * replyAs listener sets it to that request's kind when the response arrives.
	 */
	private final int LOADING = 1;
	private final int MORE_OR_REFRESH = 2;
	private final int DOWNLOADING = 3;
	private final int CHECK_APP_VERSION = 4;
	/**
	 * Starts as LOADING because the first request this fragment can send is the full event list.
	 */
	int loading_type = LOADING;
	Context mcontext;
	Activity mactivity;
	EventApiClient hrl;
	PullToRefreshListView list;
	RelativeLayout rl_wait;
	private MainActivity_Big_Adapter myadapter;
	ArrayList<Main_Event_Model> homeDateList;
	ArrayList<Main_Event_Model> dataList;
	/**
	 * Stays empty unless set elsewhere, so ApkUpdater gets an empty URL if the update branch of
	 * the dialog runs first.
	 */
	private String downUrl = "";
	int totalPage;
	private TwoButtonDialog dialog;
	private boolean isCheckVersion;
	private boolean isUpdate;
	private Button btn_clear;
	private RelativeLayout rl_bottom;
	/**
	 * -1 means no download has been started, so setundownload leaves every row alone.
	 */
	int download_position = -1;
	String eventid = "";

	private BigDownloadTask mTask;

	private View mview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If inflation throws, mview stays null and initView fails on its first findViewById.
		try {
			mview = inflater.inflate(R.layout.main_mainactivity_big, container,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs before initView, so the GPRS prompt can open while the list is still being set up.
		if (MediaFileUtils.isErrorFlag == true) {
			checkModel();
		}
		initView();
		// Runs after initView, because the data steps call setAdapter, which needs list and
		// rl_wait.
		new BigInitDataTask(this).execute();
		return mview;
	}

	private void checkModel() {
		// The prompt opens only when getNetworkType returns 1. Clearing isErrorFlag afterwards
		// keeps the prompt from opening again until something sets the flag back.
		if (NetworkUtils.getNetworkType(mcontext) == 1) {
			// 显示对话框
			dialog = new TwoButtonDialog(
					mcontext,
					R.style.MyDialog,
					"您当前使用的是GPRS,为了节约网络流量，是否切换到小图列表?");
			dialog.show();
			dialog.setListener(this);
			MediaFileUtils.isErrorFlag = false;
		}
	}

	/**
	 * Fills dataList and the first page, either from the cache or by starting a network load whose
	 * reply arrives later in HttpResult_Event.
	 */
	final void initData() {
		if (dataList == null)
			dataList = new ArrayList<Main_Event_Model>();
		if (homeDateList == null)
			homeDateList = new ArrayList<Main_Event_Model>();
		dataList.clear();

		// A cache hit also restores the cached version, which a later refresh compares with the
		// server's version.
		if (AppDatabase.hasMainEvents(mcontext)) {
			dataList = AppDatabase.getMainEvents(mcontext);
			version = AppDatabase.getMainVersionId(mcontext);
			Main_Event_Model mModel = null;
			// The stored download flag can be stale, so each cached event is checked again against
			// the exhibits table.
			for (int i = 0; i < dataList.size(); i++) {
				mModel = new Main_Event_Model();
				mModel = dataList.get(i);
				if (AppDatabase.hasExhibits(mcontext,
						mModel.getexhibitId()) == true) {
					mModel.setis_download(true);
				} else {
					mModel.setis_download(false);
				}
				dataList.set(i, mModel);
			}
			// 需要判断一下数量
			for (int i = 0; i < pageSize && i < dataList.size(); i++) {
				homeDateList.add(dataList.get(i));
			}
		} else {
			// Version "0" is sent here, and the LOADING branch then fills both lists and the
			// cache.
			loading_type = LOADING;
			hrl = new EventApiClient(mcontext, replyAs(LOADING), null);
			hrl.loadAllRecommendEvents("0");
		}
	}

	/**
	 * Set back to true whenever a refresh reply ends, whether it succeeded or failed.
	 */
	boolean topReflas = true;

	/**
	 * 初始化view
	 */
	private void initView() {
		// The long-click flag lets the wait overlay take touches while it is visible.
		rl_wait = (RelativeLayout) mview.findViewById(R.id.rl_wait);
		rl_wait.setLongClickable(true);
		list = (PullToRefreshListView) mview.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		// 设置刷新模式
		list.setMode(list.getMode() == Mode.BOTH ? Mode.PULL_FROM_START
				: Mode.BOTH);
		// 下拉刷新监听器
		list.setOnRefreshListener(new BigPullDownListener(this));
		// 一个下拉刷新状态改变监听器
		list.setOnPullEventListener(new BigStateChangeListener(this));
		// 加载更多
		list.setOnLastItemVisibleListener(new BigLoadMoreListener(this));

		// btn_clear and rl_bottom are the login prompt at the bottom. onClick and onStart hide it.
		btn_clear = (Button) mview.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(this);

		rl_bottom = (RelativeLayout) mview.findViewById(R.id.rl_bottom);
		rl_bottom.setOnClickListener(this);
	}

	/**
	 * Undoes the in-progress state of the row being downloaded after a failed request. It records
	 * that row with insertDownload and puts its progress back to 0.
	 */
	private void setundownload() {
		if (download_position == -1)
			return;
		Main_Event_Model mModel = dataList.get(download_position);
		// 更新数据库
		AppDatabase.insertDownload(mcontext, mModel);
		mModel.setprogress(0);
		dataList.set(download_position, mModel);
		setAdapter();
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> hashMap) {
		try {
			// Each failure message is checked before JSON parsing, which would throw on it. Any
			// started download row is reset, and a pull refresh is closed so the list can refresh
			// again.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				setundownload();
				if (loading_type == MORE_OR_REFRESH) {
					list.onRefreshComplete();
					topReflas = true;
				}
				rl_wait.setVisibility(View.GONE);
				ToastUtil.show2(mcontext, "网络无连接");
				return;
			}

			if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				setundownload();// 设置回来
				if (loading_type == MORE_OR_REFRESH) {
					list.onRefreshComplete();
					topReflas = true;
				}
				rl_wait.setVisibility(View.GONE);
				ToastUtil.show2(mcontext, "网络连接超时");
				return;
			}

			// Any parse error or missing key from here on goes to the catch at the end, which only
			// hides the wait overlay.
			JSONObject data = new JSONObject(result);
			// 第一次初始化数据处理
			if (loading_type == LOADING) {
				JSONArray array = data.getJSONArray("events");
				version = data.getString("version");
				// Image fields in the reply are names relative to filePath. For example, "dir/"
				// plus "a.jpg" gives "dir/a.jpg".
				String filePath = data.getString("filePath");
				JSONObject jo = null;
				Main_Event_Model mModel = null;
				for (int i = 0; i < array.length(); i++) {
					jo = array.getJSONObject(i);
					mModel = new Main_Event_Model();
					mModel.setis_select(false);
					mModel.setaddress(jo.getString("address"));
					mModel.setbeginTime(jo.getString("beginTime"));
					mModel.setbigImage(filePath + jo.getString("bigImage"));
					mModel.setendTime(jo.getString("endTime"));
					mModel.setexhibitId(jo.getString("exhibitId"));
					mModel.setexhibitName(jo.getString("exhibitName"));
					mModel.setsmallImage(filePath + jo.getString("smallImage"));
					mModel.setversionId(version);
					if (AppDatabase.hasExhibits(mcontext,
							jo.getString("exhibitId")) == true) {
						mModel.setis_download(true);
					} else {
						mModel.setis_download(false);
					}
					// Each parsed event is cached at once, so the next initData finds it without
					// the network.
					AppDatabase.insertMainEvent(mcontext, mModel);
					dataList.add(mModel);
				}
				// 需要判断一下数量
				for (int i = 0; i < pageSize && i < dataList.size(); i++) {
					// The first page is at most pageSize rows, the same rule initData uses on a
					// cache hit.
					homeDateList.add(dataList.get(i));
				}
				setAdapter();
			} else if (loading_type == MORE_OR_REFRESH) {
				// The pull-refresh spinner is closed before parsing, so a parse failure further
				// down still leaves the list usable.
				list.onRefreshComplete();
				topReflas = true;
				String nowVersion = data.getString("version");
				// An unchanged version means nothing is replaced, and the current lists are only
				// redrawn.
				if (!nowVersion.equals(version)) {
					version = nowVersion;
					// 说明有更新 清空老数据
					JSONArray array = data.getJSONArray("events");
					String filePath = data.getString("filePath");
					JSONObject jo = null;
					Main_Event_Model mModel = null;
					// The old rows and the cached table are cleared before the new events are
					// added, so they never mix.
					dataList.clear();
					homeDateList.clear();
					// The cache holds one version of the list.
					AppDatabase.clearMainEvents(mcontext);
					// dataList was just cleared, so this bound is min(array length, 20). A
					// 50-event reply loads 20 rows, and a 12-event reply loads 12.
					for (int i = 0; i < (array.length() > (dataList.size() + 20) ? (dataList
							.size() + 20) : array.length()); i++) {
						jo = array.getJSONObject(i);
						mModel = new Main_Event_Model();
						mModel.setis_select(false);
						mModel.setaddress(jo.getString("address"));
						mModel.setbeginTime(jo.getString("beginTime"));
						mModel.setbigImage(filePath + jo.getString("bigImage"));
						mModel.setendTime(jo.getString("endTime"));
						mModel.setexhibitId(jo.getString("exhibitId"));
						mModel.setexhibitName(jo.getString("exhibitName"));
						mModel.setsmallImage(filePath
								+ jo.getString("smallImage"));
						mModel.setversionId(version);
						if (AppDatabase.hasExhibits(mcontext,
								jo.getString("exhibitId")) == true) {
							mModel.setis_download(true);
						} else {
							mModel.setis_download(false);
						}
						AppDatabase.insertMainEvent(mcontext, mModel);
						dataList.add(mModel);
						homeDateList.add(mModel);
					}
				}
				setAdapter();
			} else if (loading_type == DOWNLOADING) {
				// When "result" is "NO", only ExhibitStatus 1, 3 and 4 show a message. The row's
				// progress is reset in every case, and nothing is downloaded.
				if (data.getString("result").equals("NO")) {
					if (data.getString("ExhibitStatus").equals("1"))
						ToastUtil.show2(mcontext, "抱歉，活动包审核中，暂时不可下载");
					if (data.getString("ExhibitStatus").equals("3"))
						ToastUtil.show2(mcontext, "抱歉，活动包审核失败，不可下载");
					if (data.getString("ExhibitStatus").equals("4"))
						ToastUtil.show2(mcontext, "抱歉，活动包已删除，不可下载");
					// download_position was set when the download button was tapped, so it points
					// to the row that asked.
					dataList.get(download_position).setprogress(0);
					setAdapter();
					return;
				}

				// The roles array is read into Identity_Model objects through the type held by
				// BigIdentityTypeToken.
				Gson gson = new Gson();

				TypeToken<List<Identity_Model>> typetoken = new BigIdentityTypeToken(
						this);
				List<Identity_Model> IdentityList = gson.fromJson(
						data.getJSONArray("roles").toString(),
						typetoken.getType());
				// Old roles for this event are deleted first, so after a repeated download the
				// table holds only the newest set. Both branches then insert the same list.
				if (AppDatabase.hasRoles(mactivity, eventid)) {
					AppDatabase.deleteRoles(mactivity, eventid);
					for (int i = 0; i < IdentityList.size(); i++) {
						AppDatabase.insertRole(mactivity, IdentityList.get(i),
								eventid);
					}
				} else {
					for (int i = 0; i < IdentityList.size(); i++) {
						AppDatabase.insertRole(mactivity, IdentityList.get(i),
								eventid);
					}
				}

				// Group entries go only into the model through EventHelper. Custom entries also go
				// into customList, which becomes the model's item list.
				Event_SubItem_Model model = new Event_SubItem_Model();

				ArrayList<SubItem_Model> customList = new ArrayList<SubItem_Model>();
				// 加入分组
				JSONArray subItems = data.getJSONArray("subItems");
				JSONObject jo = null;
				SubItem_Model sModel = null;
				for (int i = 0; i < subItems.length(); i++) {
					jo = subItems.getJSONObject(i);
					sModel = new SubItem_Model();
					sModel.setsubItem(jo.getString("subItem"));
					sModel.setversionId(jo.getString("versionId"));
					EventHelper.addSubItem(model, sModel);
				}

				// 自定义项
				JSONArray custom = data.getJSONArray("custom");
				for (int i = 0; i < custom.length(); i++) {
					jo = custom.getJSONObject(i);
					sModel = new SubItem_Model();
					sModel.setsubItem(jo.getString("customId"));
					sModel.setStyle(jo.getString("style"));
					sModel.setCustomId(jo.getString("customId"));
					sModel.setVersion(jo.getString("version"));
					sModel.setLabel(jo.getString("label"));
					customList.add(sModel);

					EventHelper.addSubItem(model, sModel);
				}
				model.setItemsList(customList);
				// The download itself runs in BigDownloadTask with the assembled model. This
				// method only prepares that model.
				mTask = new BigDownloadTask(this, mcontext, eventid, "0", model);
				mTask.execute("");

			}

		} catch (Exception e) {
			// Only hides the overlay. A row whose download failed here keeps whatever progress it
			// was showing.
			rl_wait.setVisibility(View.GONE);
			e.printStackTrace();
		}

	}

	/**
	 * One handler serves both uses of the two-button dialog. isCheckVersion tells an update prompt
	 * apart from the GPRS prompt.
	 */
	@Override
	public void dialog_Normal_TwoClickListenerBtnOnClickListener(int bid) {
		switch (bid) {
		case R.id.btn_cancel:
			if (dialog != null) {
				dialog.dismiss();
			}
			// 不使用流量
			break;
		case R.id.btn_ok:
			if (dialog != null) {
				dialog.dismiss();
			}
			// A confirmed update prompt starts ApkUpdater and clears the flag, so the next
			// confirmation is treated as the GPRS prompt.
			if (isCheckVersion == true) {
				// 由检查版本引发的弹出框
				// 需要判断下 检查版本更新
				new ApkUpdater(mcontext, downUrl).startUpdate();
				isCheckVersion = false;
			} else {
				// 跳转适合模式的fragment
				com.taltaro.gao.net.AppConstants.useBigList = false;
				// Turning off useBigList and swapping in the small-image fragment needs the host
				// activity to be MainActivity1.
				Fragment_MainActivity_Small fragment = new Fragment_MainActivity_Small();
				((MainActivity1) this.getActivity()).switchContent(fragment);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Called from the adapter's download button. Only rows that are not yet downloaded start a
	 * request.
	 */
	@Override
	public void mainActivity_Big_AdapterClickListener(int position) {
		// 下载活动包 启动子线程 更新进度
		download_position = position;
		Main_Event_Model mModel = dataList.get(position);
		eventid = mModel.getexhibitId();
		if (mModel.getis_download() == false) {
			loading_type = DOWNLOADING;
			mModel.settv_progress("0%");
			// Progress 1 marks the row as downloading. The failure paths put it back to 0.
			mModel.setprogress(1);// 正在下载
			dataList.set(download_position, mModel);
			setAdapter();
			// The request is sent with the stored user's id, and the DOWNLOADING listener makes
			// the reply go to the download branch.
			hrl = new EventApiClient(mcontext, replyAs(DOWNLOADING), null);
			hrl.downloadEventPacket(PrefsStore.getInstance(mcontext)
					.loadUser(mcontext).getuserid(), null, eventid);
		}
	}

	/**
	 * rl_bottom opens the login screen. btn_clear only hides the prompt and sets a global flag
	 * that onStart checks again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bottom:
			startActivity(new Intent(mcontext, NGO_Login.class));
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.btn_clear:
			rl_bottom.setVisibility(View.GONE);
			AppConstants.loginTipClosed = true;
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity()在此有值
		this.mcontext = (MainActivity1) this.getActivity();
		this.mactivity = (Activity) mcontext;
		// 必须调用此方法来添加menu
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the dataList index, so position 1 opens dataList[0].
		Main_Event_Model mModel = dataList.get(position - 1);
		// 点击后的处理 打开子列表 (menu entry 5 is this list)
		MediaFileUtils.selectedIndex = 5;
		MediaFileUtils.defaultIndex = position - 1;
		MediaFileUtils.isCompleteFlag = true;
		// An event that is not downloaded is passed both as the global currentEvent and in intent
		// extras.
		if (mModel.getis_download() == false) {
			AppConstants.currentEvent = mModel;// 以全局变量来传值
			Intent intent = new Intent(mcontext, NGO_Activity_Home.class);
			intent.putExtra("eventid", mModel.getexhibitId());
			intent.putExtra("logo", mModel.getsmallImage());
			intent.putExtra("dateList", dataList);
			intent.putExtra("downloadposition", position - 1);
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else {
			// A downloaded event opens with its dates and delete_position, and is started for a
			// result with request code 1.
			Intent intent = new Intent(mcontext, NGO_Downloaded_Package.class);
			intent.putExtra("eventid", mModel.getexhibitId());
			intent.putExtra("logo", mModel.getsmallImage());
			intent.putExtra("dateList", dataList);
			intent.putExtra("index", 2);
			intent.putExtra("delete_position", position - 1);
			intent.putExtra("begintime", dataList.get(position - 1)
					.getbeginTime());
			intent.putExtra("endtime", dataList.get(position - 1).getendTime());
			startActivityForResult(intent, 1);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	/**
	 * 点击搜索时触发
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the search action is handled here. Other items go to the default handling.
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.action_search:
			startActivity(new Intent(mcontext, NGO_Search.class));
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * onPause ends, and onResume starts, the same analytics page name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推荐活动大图");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("推荐活动大图");
	}

	@Override
	public void onStart() {
		super.onStart();
		// A stored login hides the login prompt.
		if (PrefsStore.getInstance(mcontext).getBoolean("login_status", mcontext)) {
			btn_clear.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
		}

		// The flag is cleared before the work is done, so a failure inside the try is not retried
		// on the next start.
		if (AppConstants.refreshTab2 == true) {
			AppConstants.refreshTab2 = false;
			try {
				for (int i = 0; i < dataList.size(); i++) {
					if ((dataList.get(i).getexhibitId())
							.equals(com.taltaro.gao.net.AppConstants.refreshEventId)) {
						// homeDateList is updated first because it removes by the object taken
						// from dataList[i], which is still there at this point.
						homeDateList.remove(dataList.get(i));
						dataList.remove(i);
						break;
					}
				}
				// The event's exhibits, roles, use record and download record are deleted, whether
				// or not a matching row was found in the lists.
				AppDatabase.deleteExhibits(mcontext,
						com.taltaro.gao.net.AppConstants.refreshEventId);
				AppDatabase.deleteRoles(mcontext,
						com.taltaro.gao.net.AppConstants.refreshEventId);
				AppDatabase.deleteUseRecord(mcontext,
						com.taltaro.gao.net.AppConstants.refreshEventId);
				AppDatabase.deleteDownload(mcontext,
						com.taltaro.gao.net.AppConstants.refreshEventId);
				setAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (AppConstants.loginTipClosed == true) {
			rl_bottom.setVisibility(View.GONE);
		}

		// The index is used as it stands. If the list changed, the catch absorbs an out-of-range
		// index and the flag is still reset.
		if (AppConstants.downloadPosition != -1) { // 如果值不等于-1
															// 则为等待更新的标识符
			try {
				dataList.get(com.taltaro.gao.net.AppConstants.downloadPosition)
						.setis_download(true);
				setAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppConstants.downloadPosition = -1;
		}

	}

	/**
	 * Hides the wait overlay, because each data path ends here.
	 */
	public void setAdapter() {
		rl_wait.setVisibility(View.GONE);
		// The adapter is created once and bound to homeDateList. Later changes reach the screen
		// only through notifyDataSetChanged.
		if (myadapter == null) {
			myadapter = new MainActivity_Big_Adapter(mcontext, homeDateList);
			myadapter.setMainActivity_Big_AdapterClickListener(this);
			list.setAdapter(myadapter);
		}
		myadapter.notifyDataSetChanged();
	}

	/**
	 * Events are shown 20 to a page.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * "0" is the version before any list has been loaded or cached. A refresh replaces the list
	 * only when the server sends a different version.
	 */
	String version = "0";


	/** A listener that reads the reply as the given kind of request, whatever was sent since. */
	HttpResultListener replyAs(final int type) {
		// The anonymous listener keeps type as a final capture, so each reply carries the kind of
		// request it answers.
		return new HttpResultListener() {
			@Override
			public void HttpResult_Event(String result, Map<String, String> map) {
				// loading_type is written before delegating because HttpResult_Event chooses its
				// branch only from this field.
				loading_type = type;
				Fragment_MainActivity_Big.this.HttpResult_Event(result, map);
			}
		};
	}
}
