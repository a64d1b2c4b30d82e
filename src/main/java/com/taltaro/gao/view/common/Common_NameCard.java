/*
 * Shows a contact's business card: the header is filled from the local friend row, then the server
 * is asked for the card, and its reply rewrites the header, the database row and the two-tab pager
 * of profile and events. All server calls share one callback, HttpResult_PersonalCenter, which
 * reads the loadingType field to tell a card load from block, unblock, add-to-card and remove
 * replies, so each request sets that field first. The options menu is rebuilt from isblock, the
 * friend's inmycard flag and whether the card is the signed-in user's own, and the block, unblock
 * and add replies invalidate it so it refreshes. Tapping an event opens either the downloaded or
 * the download screen, depending on whether its exhibits are stored locally.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Event_Model;
import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.PagerSlidingTabStrip_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view.personal1.NGO_Personal_Information;
import com.taltaro.gao.view.yun2.NGO_Downloaded_Package;
import com.taltaro.gao.view.yun2.NGO_UnDownload_Package;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Select;
import com.taltaro.gao.viewhelper.mywidget.PagerSlidingTabStrip;
import com.taltaro.gao.viewhelper.mywidget.QrCardDialog;
import com.taltaro.gao.viewhelper.mywidget.SelectClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles its own clicks, list taps, server replies, image loads and dialog choices,
 * so each listener method below works on this activity's fields.
 */
public class Common_NameCard extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		UserCallback, BitmapLoadListener, SelectClickListener{

	private ActionBar actionBar;
	private ImageView iv_message;
	private ImageButton ib_qr;
	private FrameLayout fl_message;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	public NameCardPagerAdapter adapter;
	private UserService httpRequest;
	private AvatarImageLoader imageloader;

	/**
	 * Static, so one tab-title list is shared by every instance of this screen; initViewPager
	 * clears and refills it on each rebuild.
	 */
	public static ArrayList<PagerSlidingTabStrip_Model> titlelist;

	protected static final int RESULT_SPEECH = 2;
	private CircularImage iv_head;
	private TextView tv_position, tv_sex, tv_name;
	private View view_sex;

	/**
	 * Overwritten from the "friendid" intent extra in initData; it keys the database lookups,
	 * every server request and the check against the signed-in user id.
	 */
	private String friendid = "";

	private Friend_Model friend_Model;
	private QrCardDialog qrcard;
	private String name = "";
	private String sex = "";
	private String post = "";
	private String company = "";
	private String iconPath = "";
	/**
	 * Filled only by a card reply: dataList holds the friend's own public events, inList every
	 * event the friend joined.
	 */
	private ArrayList<Event_Model> dataList, inList;
	/**
	 * Built alongside dataList, one entry per public event in the same order, so index i in both
	 * lists is the same event; onItemClick relies on this.
	 */
	private ArrayList<Main_Event_Model> DownList;
	List<Fragment> fragments;
	private Dialog_Select dialog;
	/**
	 * Option labels for the select dialog; dialog_SelectBtnOnClickListener reads the chosen label
	 * from here, so it must hold what the dialog showed.
	 */
	private ArrayList<String> select = new ArrayList<String>();
	/**
	 * True when the friend is on the block list; decides whether the menu offers block or unblock.
	 */
	private boolean isblock = false;
	/**
	 * Which request the next server reply answers: 0 card load, 1 block, 2 add to card, 3 unblock,
	 * 4 remove. It is set before each request and read when the reply arrives.
	 */
	private int loadingType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_namecard_head);
		setOverflowShowingAlways();
		// Views are bound before initData, since initData may fill them at once from the database;
		// initViewPager then needs the lists and friend id that initData sets up.
		initView();
		initData();
		initViewPager();
		// onPrepareOptionsMenu uses the actionBar field, so it is fetched here during onCreate.
		initActionBar();
	}

	// 初始化ActionBar
	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("名片");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	/**
	 * Shows any cached card at once, then asks the server for a fresh one; the lists are created
	 * only once, so each rebuilt fragment gets the same list objects.
	 */
	private void initData() {
		Intent intent = getIntent();
		friendid = intent.getStringExtra("friendid");
		if (dataList == null) {
			dataList = new ArrayList<Event_Model>();
		}
		if (inList == null) {
			inList = new ArrayList<Event_Model>();
		}
		if (DownList == null) {
			DownList = new ArrayList<Main_Event_Model>();
		}

		if (AppDatabase.hasFriend(this, friendid)) {
			friend_Model = AppDatabase.getFriend(this, friendid);

			name = friend_Model.getname();
			sex = friend_Model.getsex();
			company = friend_Model.getcompany();
			post = friend_Model.getpost();
			iconPath = friend_Model.getContactImage();

			initDataView();
		}

		// The reply to getBusinessCard is handled as a card load only because loadingType is 0
		// here.
		loadingType = 0;
		httpRequest = new UserService(this, this, null);
		httpRequest.getBusinessCard(friendid);
	}

	/**
	 * Copies the name, sex, company and post fields into the header and reads the block flag;
	 * callers must have set friend_Model, since its inblack value is read at the end.
	 */
	private void initDataView() {
		tv_name.setText(name);
		tv_sex.setText(sex);
		// Any value other than "男", including an empty one, shows the female icon.
		if (sex.equals("男")) {
			view_sex.setBackgroundResource(R.drawable.icon_male);
		} else {
			view_sex.setBackgroundResource(R.drawable.icon_female);
		}
		String com_pos = "";

		// A value that is empty or contains "null" counts as missing. Example: company "ABC", post
		// "Manager" gives "ABC Manager"; company "null", post "Manager" gives "Manager"; both
		// missing hides the line.
		if (company != null && !company.equals("") && !company.contains("null")) {
			com_pos = company;
		}

		if (post != null && !post.equals("") && !post.contains("null")) {
			if (com_pos.equals("")) {
				com_pos = post;
			} else {
				com_pos = com_pos + " " + post;
			}
			// Always replaced below, since a valid post makes com_pos non-empty.
			tv_position.setText(post);
		}

		if (com_pos.equals("")) {
			tv_position.setVisibility(View.GONE);
		} else {
			tv_position.setText(com_pos);
		}

		// On the signed-in user's own card the message button is hidden and the QR button shown
		// instead.
		if (PrefsStore.getInstance(this).loadUser(this).getuserid()
				.equals(friendid)) {
			fl_message.setVisibility(View.GONE);
			ib_qr.setVisibility(View.VISIBLE);
		} else {
			fl_message.setVisibility(View.VISIBLE);
		}

		ImageLoader.getInstance(this).displayImage(iv_head, iconPath, R.drawable.pic_people);

		if (friend_Model.getinblack().equals("1")) {// 在黑名单里面
			isblock = true;
		} else {
			isblock = false;
		}
	}

	/**
	 * Binds the header views; only ib_qr and the message frame (id fl_photo) get this activity as
	 * click listener here.
	 */
	private void initView() {
		if (imageloader == null) {
			imageloader = new AvatarImageLoader(this);
		}
		iv_head = (CircularImage) this.findViewById(R.id.iv_head);
		tv_position = (TextView) this.findViewById(R.id.tv_position);
		view_sex = (View) this.findViewById(R.id.view_sex);
		tv_sex = (TextView) this.findViewById(R.id.tv_sex);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		ib_qr = (ImageButton) this.findViewById(R.id.ib_qr);
		ib_qr.setOnClickListener(this);
		fl_message = (FrameLayout) this.findViewById(R.id.fl_photo);
		fl_message.setOnClickListener(this);
	}

	/**
	 * Builds two pages, profile and events, with a new adapter each time; it runs from onCreate
	 * and again after every card reply, so the pages show the data just parsed.
	 */
	private void initViewPager() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		fragments = new ArrayList<Fragment>();

		// 添加列表页
		if (AppDatabase.hasFriend(this, friendid)) {
			// Re-reads the friend row so the profile page gets the stored model; if no row exists
			// and no reply has come yet, friend_Model is still null when passed on.
			friend_Model = AppDatabase.getFriend(this, friendid);
			iconPath = friend_Model.getContactImage();
		}

		NameCardDetailFragment nameCardFragment = NameCardDetailFragment
				.newInstance(this, friend_Model);
		fragments.add(nameCardFragment);
		EventListFragment eventListFragment = EventListFragment.newInstance(
				this, dataList, inList);
		fragments.add(eventListFragment);

		// The static list is emptied rather than replaced, so every holder of the reference sees
		// the same two titles.
		if (titlelist == null) {
			titlelist = new ArrayList<PagerSlidingTabStrip_Model>();
		} else {
			titlelist.clear();
		}
		// 向数据源中添加头部信息
		PagerSlidingTabStrip_Model model = new PagerSlidingTabStrip_Model();
		model.setcount("0");
		model.settitle("个人资料");
		titlelist.add(model);

		PagerSlidingTabStrip_Model model1 = new PagerSlidingTabStrip_Model();
		model1.setshow_dot(false);
		model1.settitle("ta的活动");
		titlelist.add(model1);

		adapter = new NameCardPagerAdapter(this,
				getSupportFragmentManager(), titlelist);

		pager.setAdapter(adapter);

		// A limit of 2 keeps both pages alive when switching tabs, so neither fragment is
		// destroyed.
		pager.setOffscreenPageLimit(2);

		pager.setPageMargin(0);

		tabs.setViewPager(pager, 3);

		tabs.setShouldExpand(false);
	}

	/**
	 * Sets the private sHasPermanentMenuKey flag of ViewConfiguration to false by reflection, so
	 * the action bar shows its overflow button even on devices with a menu key; if the field is
	 * missing, the stack trace is printed and the screen goes on.
	 */
	private void setOverflowShowingAlways() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single callback for every UserService request made here; the connection-failure and timeout
	 * strings are checked before any JSON parsing, then loadingType picks the branch.
	 */
	@Override
	public void HttpResult_PersonalCenter(String result,
			Map<String, String> params) {
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			// 获取数据失败
			ToastUtil.show2(this, "网络无连接");
		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			// 获取数据失败
			ToastUtil.show2(this, "网络连接超时");
		} else {
			// A reply that is not JSON leaves jsonResult null. Each branch's catch-all takes the
			// null access; in the card branch it shows the "获取名片失败" toast.
			JSONObject jsonResult = null;
			try {
				jsonResult = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (loadingType == 0) {
				try {
					// A NO result with failMessage not_login_yet sends the user to the login
					// screen and leaves the card as it was.
					if (jsonResult.getString("result").equals("NO")
							&& jsonResult.getString("failMessage").equals(
									"not_login_yet")) {
						ToastUtil.show2(this, "请先登录");
						// 还没有登陆,在此启动登录界面
						Intent intent = new Intent(this, NGO_Login.class);
						this.startActivity(intent);
						this.overridePendingTransition(
								R.anim.dock_right_enter,
								R.anim.activity_close_exit);
					} else {
						// filePath is a prefix joined to each eventIcon: "files/" plus "a.png"
						// gives "files/a.png".
						String filePath = jsonResult.getString("filePath");
						// Each load (onCreate, every onResume) lists the events anew.
						dataList.clear();
						inList.clear();
						DownList.clear();
						// 自己参与的活动
						JSONArray jsonArray = jsonResult
								.getJSONArray("events");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Event_Model model = new Event_Model();
							model.setuser(friendid);
							model.seteventIcon(filePath
									+ jsonObject.getString("eventIcon"));
							model.setexhibitId(jsonObject
									.getString("exhibitId"));
							model.setexhibitName(jsonObject
									.getString("exhibitName"));
							model.setbeginTime(jsonObject
									.getString("beginTime"));
							model.setendTime(jsonObject.getString("endTime"));
							model.setaddress(jsonObject.getString("address"));
							// Every event is stored locally, public or not; only the check below
							// decides what the list shows.
							AppDatabase.insertEvent(this, model);
							String exhibit_public = jsonObject
									.optString("public");
							// optString returns "" for a missing key, so an event with no "public"
							// field counts as public.
							if (!exhibit_public.equals("no")) {
								dataList.add(model);
								// the same event as the download screen takes it
								Main_Event_Model event = new Main_Event_Model();
								event.setexhibitId(model.getexhibitId());
								event.setexhibitName(model.getexhibitName());
								event.setsmallImage(model.geteventIcon());
								event.setbeginTime(model.getbeginTime());
								event.setendTime(model.getendTime());
								event.setaddress(model.getaddress());
								DownList.add(event);
							}
						}
						// 他参与的活动
						JSONArray joinList = jsonResult
								.getJSONArray("participateEvents");
						// Joined events all go into inList, with no public check.
						for (int i = 0; i < joinList.length(); i++) {
							JSONObject jsonObject = joinList.getJSONObject(i);
							Event_Model model = new Event_Model();
							model.setuser(friendid);
							model.seteventIcon(filePath
									+ jsonObject.getString("eventIcon"));
							model.setexhibitId(jsonObject
									.getString("exhibitId"));
							model.setexhibitName(jsonObject
									.getString("exhibitName"));
							model.setbeginTime(jsonObject
									.getString("beginTime"));
							model.setendTime(jsonObject.getString("endTime"));
							model.setaddress(jsonObject.getString("address"));
							AppDatabase.insertEvent(this, model);
							String public_exhibit = jsonObject
									.optString("public");
							inList.add(model);
						}

						// 压入参数
						name = jsonResult.optString("userName");
						sex = jsonResult.optString("sex");
						post = jsonResult.optString("post");
						company = jsonResult.optString("company");
						String remark = jsonResult.optString("remark");
						iconPath = jsonResult.optString("iconPath");
						if (friend_Model == null) {
							friend_Model = new Friend_Model();
						}
						friend_Model.setname(name);
						friend_Model.setsex(sex);
						friend_Model.setcompany(company);
						friend_Model.setpost(post);
						friend_Model.setsign(remark);
						friend_Model.setphoneNumber(jsonResult
								.optString("phoneNumber"));
						friend_Model.setemail(jsonResult.getString("email"));
						friend_Model.setweibo(jsonResult.optString("weibo"));
						friend_Model.setweixin(jsonResult.optString("weixin"));
						friend_Model.setContactId(friendid);
						friend_Model.setuser(friendid);
						friend_Model.setContactImage(iconPath);
						friend_Model.seticonURL(iconPath);
						// optInt yields 0 when the key is absent, so both flags become digit
						// strings; initDataView and onPrepareOptionsMenu compare them against "1".
						friend_Model.setinblack(jsonResult.optInt("inblack")
								+ "");
						friend_Model.setinmycard(jsonResult.optInt("inmycard")
								+ "");

						// Updates the row if it exists, else inserts it, so the next initData
						// finds the fresh card in the database.
						if (AppDatabase.hasFriend(this, friendid)) {
							AppDatabase.updateFriend(this, friend_Model,
									friendid);
						} else {
							AppDatabase.insertFriend(this, friend_Model);
						}
						// The header is redrawn from the parsed fields and the pager rebuilt, so
						// the new fragments receive the filled lists and model.
						adapter.refreshPage(0);
						initDataView();
						initViewPager();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show2(this, "获取名片失败");
				}
			} else if (loadingType == 1) {// 黑名单
				try {
					if (jsonResult.getString("result").equals("OK")) {
						ToastUtil.showSuccess(this, "操作成功");
						isblock = true;
						this.getWindow().invalidatePanelMenu(
								Window.FEATURE_OPTIONS_PANEL);
					} else {
						ToastUtil.show2(this, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (loadingType == 2) {// 添加到my 名片
				try {
					if (jsonResult.getString("result").equals("OK")) {
						ToastUtil.showSuccess(this, "添加成功");
						// Marking inmycard locally lets the refreshed menu show remove instead of
						// add without reloading the card.
						friend_Model.setinmycard("1");
						this.getWindow().invalidatePanelMenu(
								Window.FEATURE_OPTIONS_PANEL);
					} else {
						ToastUtil.showSuccess(this, "添加失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (loadingType == 3) {// 移出黑名单
				try {
					if (jsonResult.getString("result").equals("OK")) {
						ToastUtil.showSuccess(this, "移出黑名单成功");
						isblock = false;
						this.getWindow().invalidatePanelMenu(
								Window.FEATURE_OPTIONS_PANEL);
					} else {
						ToastUtil.showSuccess(this, "移出黑名单失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (loadingType == 4) {// 移出名片夹
				try {
					if (jsonResult.getString("result").equals("OK")) {
						// Removal deletes the local friend row and closes the screen.
						AppDatabase.deleteFriend(this, friendid);
						ToastUtil.showSuccess(this, "移出成功");
						finish();
						this.overridePendingTransition(R.anim.dock_right_enter,
								R.anim.activity_close_exit);
					} else {
						ToastUtil.showSuccess(this, "移出失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void dialog_SelectBtnOnClickListener(int number) {
		if (dialog != null) {
			dialog.dismiss();
		}
		switch (number) {
		case 0:
			// The label of the first option decides the action: "复制微信号" copies, "移出黑名单"
			// unblocks, anything else blocks.
			if (select.get(number).equals("复制微信号")) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(friend_Model.getweixin());
				ToastUtil.showSuccess(this, "微信账号已复制到剪切板！");
			} else if (select.get(number).equals("移出黑名单")) {
				loadingType = 3;
				httpRequest = new UserService(this, this, null);
				httpRequest.unblockFriend(friendid);
			} else {
				loadingType = 1;
				httpRequest = new UserService(this, this, null);
				httpRequest.blockFriend(friendid);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_qr:
			// The second text line is company and post joined by a comma, e.g. "ABC,Manager";
			// empty fields still leave the comma.
			qrcard = new QrCardDialog(this, R.style.MyDialog, name, company
					+ "," + post, iconPath, friendid);
			qrcard.show();
			break;
		case R.id.fl_photo:
			// Opens the message thread with this friend, passing the display name as title.
			String nametitle = String.valueOf(name);
			Intent intent_Message = new Intent(this,
					Common_Message_Detail.class);
			intent_Message.putExtra("title", nametitle);
			intent_Message.putExtra("friend", friendid);
			startActivity(intent_Message);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.rl_weixin:
			// The select list is refilled with the single copy option, so choice 0 in the dialog
			// callback means copy.
			select.clear();
			select.add("复制微信号");
			dialog = new Dialog_Select(this, R.style.MyDialog, select);
			dialog.show();
			dialog.setDialog_SelectClickListener(this);
			break;
		case R.id.rl_sina:
			// Opens the in-app browser with a fixed title and address.
			Intent browse = new Intent(Common_NameCard.this,
					Common_Website_Browser.class);
			browse.putExtra("webtitle", "新浪微博");
			browse.putExtra("url", "http://www.sina.com.cn/");
			startActivity(browse);
			Common_NameCard.this.overridePendingTransition(
					R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		}
	}

	// 点击菜单的选项按钮
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every handled id, including share, which does nothing; unknown ids go
		// to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			this.overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		// 设置
		case R.id.action_setting:
			Intent person_info = new Intent(Common_NameCard.this,
					NGO_Personal_Information.class);
			startActivity(person_info);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		// 删除
		case R.id.action_delete:
			// Each server action sets loadingType before making a new UserService, so
			// HttpResult_PersonalCenter reads its reply in the matching branch.
			loadingType = 4;
			httpRequest = new UserService(this, this, null);
			httpRequest.removeFriend(friendid);
			break;
		case R.id.action_add:// 添加
			loadingType = 2;
			httpRequest = new UserService(this, this, null);
			httpRequest.addFriend(friendid);
			break;
		case R.id.action_unblock:// 移出黑名单
			loadingType = 3;
			httpRequest = new UserService(this, this, null);
			httpRequest.unblockFriend(friendid);
			break;
		case R.id.action_block:// 黑名单
			loadingType = 1;
			httpRequest = new UserService(this, this, null);
			httpRequest.blockFriend(friendid);
			break;
		case R.id.action_share:

			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_namecard, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem_add = menu.findItem(R.id.action_add);
		MenuItem menuItem_block = menu.findItem(R.id.action_block);
		MenuItem menuItem_unblock = menu.findItem(R.id.action_unblock);
		MenuItem menuItem_delete = menu.findItem(R.id.action_delete);
		MenuItem menuItem_setting = menu.findItem(R.id.action_setting);

		if (PrefsStore.getInstance(this).loadUser(this).getuserid()
				.equals(friendid)) {
			actionBar.setTitle("我");
			menuItem_add.setVisible(false);
			menuItem_block.setVisible(false);
			menuItem_unblock.setVisible(false);
			menuItem_delete.setVisible(false);
		} else {
			menuItem_setting.setVisible(false);
			if (isblock) {// 黑名单 中
				menuItem_unblock.setVisible(true);
				menuItem_block.setVisible(false);
			} else {
				menuItem_unblock.setVisible(false);
				menuItem_block.setVisible(true);
			}

			// A null model or null flag counts as not in the card folder, so add is offered.
			if (friend_Model != null && friend_Model.getinmycard() != null
					&& friend_Model.getinmycard().equals("1")) {
				menuItem_delete.setVisible(true);
				menuItem_add.setVisible(false);
			} else {
				menuItem_delete.setVisible(false);
				menuItem_add.setVisible(true);
			}

		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same name as in onPause, so the analytics can pair them.
		MobclickAgent.onPageStart("名片"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("名片"); // 结束页面统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String iconurl) {
		// A null bitmap is ignored, leaving the current head image.
		if (bitmap != null) {
			iv_head.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored; position n maps to item n-1 of dataList and DownList, which share
		// order. If the event's exhibits are stored, the downloaded package screen opens;
		// otherwise the matching DownList entry goes into AppConstants.currentEvent and the
		// download screen opens.
		if (position > 0) {
			if (AppDatabase.hasExhibits(
					this,
					dataList.get(position - 1).getexhibitId())) {
				// 点击有相关联的数据
				Intent intent = new Intent(
						this,
						NGO_Downloaded_Package.class);
				intent.putExtra("eventid",
						dataList.get(position - 1).getexhibitId());
				intent.putExtra("logo",
						dataList.get(position - 1).geteventIcon());
				startActivity(intent);
				this.overridePendingTransition(
						R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			} else {
				// 故没有相关联的数据,应进入下载界面
				AppConstants.currentEvent = DownList.get(position - 1);
				Intent intent = new Intent(this,
						NGO_UnDownload_Package.class);
				intent.putExtra("eventid",
						dataList.get(position - 1).getexhibitId());
				intent.putExtra("logo",
						dataList.get(position - 1).geteventIcon());
				startActivity(intent);
				this.overridePendingTransition(
						R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
		}
	}
}
