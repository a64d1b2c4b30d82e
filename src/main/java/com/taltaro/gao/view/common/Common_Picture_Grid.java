/*
 * Shows one event's pictures as a pull-to-refresh thumbnail grid, with an action-bar drop-down of
 * image nodes. onCreate binds the views and reads the intent extras. It also seeds the drop-down
 * with an "all pictures" entry whose id is empty. Each onResume asks the server for the images of
 * the node at ListIndex. HttpResult_Event rebuilds the node list, selects the node matching
 * photoNodeID, and fills the thumbnail and model lists in step before refreshing the grid. Tapping
 * a cell opens the browser with both lists. The bottom bar offers camera or gallery upload once
 * logged in, and sharing needs a loaded image the user owns.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.taltaro.gao.data_model.NodeImages_Model;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view_model.Picture_Grid_Adapter;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase.Mode;
import com.taltaro.gao.viewhelper.listview.PullToRefreshGridView;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common_Picture_Grid extends Activity implements OnClickListener,
		OnItemClickListener, HttpResultListener, TwoOptionListener,DeleteClickListener {
	/**
	 * Drop-down labels. Index 0 always holds the fixed "all pictures" entry, and each later label
	 * sits at the same index as its id in EventIddata.
	 */
	private List<String> EventNamedata;
	/**
	 * Node ids as strings, parallel to EventNamedata. The empty id at index 0 is what onResume
	 * sends when ListIndex is 0.
	 */
	List<String> EventIddata;
	PullToRefreshGridView grid;
	private Picture_Grid_Adapter adapter;

	EventApiClient hrl;
	RelativeLayout rl_wait;
	private RelativeLayout rl_nodata;
	
	/**
	 * Thumbnail URLs behind the grid adapter, kept in the same order as picturelist so that one
	 * grid position indexes both lists.
	 */
	private ArrayList<String>foodlist;
	private ArrayList<Schedule_Picture_Model> picturelist;
	List<String> imageID;
	
	private RelativeLayout bottom;
	private UserModel muserModel;

	/**
	 * When false, the next images response replaces the grid contents; when true, it appends to
	 * them. It is set back to false after each images response that parses fully.
	 */
	Boolean isReflesh = false;
	Boolean isInitial = false;
	private TwoOptionDialog dialog;
	private ActionBar actionBar;
	/**
	 * Drop-down index into EventIddata. It picks the node loaded in onResume and the node an
	 * upload is filed under.
	 */
	int ListIndex = 0;
	String eventid = "";
	private String exhibitName="";
	String photoNodeID="";
	String type="";
	private DeleteConfirmDialog dialog_delete;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_picture_grid);
		initView();
		initData();
		// initActionBar must run in onCreate because it puts the index-0 entry into EventIddata,
		// and onResume, which follows, reads EventIddata.get(ListIndex); on an empty list that
		// call would throw.
		initActionBar();
	}

	/**
	 * Appends the "all pictures" entry with an empty id to both parallel lists, creating them if
	 * needed. initActionBar calls it once, before the drop-down is bound.
	 */
	private void getEventName() {
		if (EventNamedata == null) {
			EventNamedata = new ArrayList<String>();
		}
		if (EventIddata == null) {
			EventIddata = new ArrayList<String>();
		}
		EventIddata.add("");
		EventNamedata.add("全部图片");

	}

	private void initActionBar() {
		getEventName();
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// The adapter is built over EventNamedata itself, so node names that HttpResult_Event adds
		// later go into the list the drop-down reads.
		ArrayAdapter<String> sp_adapter = new ArrayAdapter<String>(this,
				R.layout.actionbar_spinner_picturewall, EventNamedata);
		sp_adapter.setDropDownViewResource(R.layout.actionbar_spinner_dropdown);
		PictureNavigationListener mPictureNavigationListener = new PictureNavigationListener(
				this);
		actionBar.setListNavigationCallbacks(sp_adapter,
				mPictureNavigationListener);

	}

	/**
	 * getStringExtra returns null for any extra the caller did not supply. The lists and the
	 * client are created only while still null, so a second call keeps their contents.
	 */
	private void initData() {
		type = getIntent().getStringExtra("type");
		photoNodeID = getIntent().getStringExtra("photoNodeID");
		eventid = getIntent().getStringExtra("eventid");
		exhibitName=getIntent().getStringExtra("exhibitName");
		if (foodlist == null) {
			foodlist = new ArrayList<String>();
		}
		if (picturelist == null) {
			picturelist = new ArrayList<Schedule_Picture_Model>();
		}
		if (imageID == null) {
			imageID = new ArrayList<String>();
		}
		if (hrl == null) {
			hrl = new EventApiClient(Common_Picture_Grid.this,Common_Picture_Grid.this, null);
		}
	}

	private void initView() {
		grid = (PullToRefreshGridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(this);
		grid.setMode(Mode.BOTH);
		actionBar = getActionBar();
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		bottom=(RelativeLayout) findViewById(R.id.bottom);
		bottom.setOnClickListener(this);
		grid.setOnRefreshListener(new PictureGridRefreshListener(this));
		grid.setOnLastItemVisibleListener(new PictureGridEmptyListener(this));
	}


	private void setAdapter() {
		// An empty result shows the no-data view. The pull mode is chosen on every load from the
		// current data.
		if (foodlist.size() == 0) {
			rl_nodata.setVisibility(View.VISIBLE);
		} else {
			rl_nodata.setVisibility(View.GONE);
		}
		// The adapter is created once, over foodlist. Later loads change foodlist in place and
		// rely on notifyDataSetChanged below.
		if (adapter == null) {
			adapter = new Picture_Grid_Adapter(foodlist,this);
			grid.setAdapter(adapter);
		}
		if(foodlist.size() == 0){
			grid.setMode(Mode.DISABLED);
		}else{
			grid.setMode(Mode.BOTH);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> nodemap) {
		rl_wait.setVisibility(View.GONE);
		// On a failed or timed-out connection the grid keeps what it already shows; pulling is
		// turned off only if nothing is shown.
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(Common_Picture_Grid.this, "网络无连接");
			if(foodlist.size() == 0){
				grid.setMode(Mode.DISABLED);
			}else{
				grid.setMode(Mode.BOTH);
			}
		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(Common_Picture_Grid.this, "网络连接超时");
			if(foodlist.size() == 0){
				grid.setMode(Mode.DISABLED);
			}else{
				grid.setMode(Mode.BOTH);
			}
		} else {
			
			// The node list and the images are parsed in two separate try blocks, so a JSON error
			// in one part does not stop the other.
			try {
				JSONObject json = new JSONObject(result);
				if (json != null&&!json.isNull("imageNodes")) {
					JSONArray jsonArray=json.getJSONArray("imageNodes");
					if(jsonArray!=null&&jsonArray.length()>0){
						// subList(1, size).clear() drops every node after index 0 and keeps the
						// "all pictures" entry. For example, ["all", A, B] plus a reply holding
						// node C gives ["all", C]. An empty or missing node array leaves the old
						// nodes in place.
						EventNamedata.subList(1, EventNamedata.size()).clear();
						EventIddata.subList(1, EventIddata.size()).clear();
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonobject=jsonArray.getJSONObject(i);
							EventNamedata.add(jsonobject.getString("imageNodeName"));
							EventIddata.add(""+jsonobject.getInt("imageNodeID"));
						}
					}

					// Selects the entry whose id equals photoNodeID. If several entries match, the
					// last one wins, and a null or unknown photoNodeID selects nothing.
					for(int i=0;i<EventIddata.size();i++){
						if(EventIddata.get(i).equals(photoNodeID)){
							actionBar.setSelectedNavigationItem(i);
						}
					}
					 
					
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			try {
						JSONObject json = new JSONObject(result);
						if (json != null&&!json.isNull("images")) {
							Gson gson = new Gson();
					        Type listType = new NodeImagesTypeToken(this).getType();  
					        ArrayList<NodeImages_Model> event=gson.fromJson(json.getJSONArray("images").toString(), listType);
							// Unless the refresh flag is set, both lists are cleared together so
							// that they stay index-aligned.
							if (!isReflesh) {
								foodlist.clear();
								picturelist.clear();
							}
							// An empty images array only shows a toast. setAdapter below still
							// runs and shows the no-data view if foodlist is empty.
							if(event.size()==0){
								ToastUtil.show2(Common_Picture_Grid.this,"没有图片了");
							}
							for(int i=0;i<event.size();i++){
								Schedule_Picture_Model model=new Schedule_Picture_Model();
								NodeImages_Model event_model=event.get(i);	
								model.setExhibitId(eventid);
								model.setImageID(event_model.getImageID());
								model.setDscr(event_model.getImageDescribe());
								model.setPictureWallId(event_model.getImageNodeID());
								model.setPicture(event_model.getImagePathURL());
								model.setUploadUser(event_model.getSender());
								model.setUploadTime(event_model.getSendTime());
								model.setUploadUserName(event_model.getSenderName());
								model.setSenderIcon(event_model.getSenderIcon());
								model.setsmallImage(event_model.getsmallImage());
								model.setCommend(event_model.getCommend());
								model.setComment(event_model.getComment());
								model.setIsLike(event_model.getIsLike());
								model.setIsOwner(event_model.getIsOwner());
								// Each model and its thumbnail are added in the same step, so
								// position i in foodlist and in picturelist is the same image.
								picturelist.add(model);
								foodlist.add(event_model.getsmallImage());
							}
					
							
							
							// If an entry has no imageID, getInt throws and skips setAdapter and
							// the flag reset, even though the lists above are already filled.
							JSONArray jsonArray=json.getJSONArray("images");
							if(jsonArray!=null&&jsonArray.length()>0){
								for(int i=0;i<jsonArray.length();i++){
									JSONObject jsonobject=jsonArray.getJSONObject(i);
									imageID.add(""+jsonobject.getInt("imageID"));
								}
							}
							setAdapter();
							isReflesh = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						
					}
		}

	}
	
	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int select) {
		if (dialog_delete != null) {
			dialog_delete.dismiss();
		}
		switch (select) {
		case R.id.btn_ok:
			startActivity(new Intent(Common_Picture_Grid.this, NGO_Login.class));
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		}
	}

	public void stopWaitting() {
		rl_wait.setVisibility(View.GONE);
	}

	@Override
	public void dialog_photoBtnOnClickListener(int select) {
		if (dialog != null) {
			dialog.dismiss();
		}
		Intent i = new Intent(Common_Picture_Grid.this,
				Common_Picture_Share.class);
		i.putExtra("exhibitId", eventid);
		i.putExtra("photoNodeID", EventIddata.get(ListIndex));
		i.putExtra("select", select);
		startActivity(i);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom:
			// The upload choices appear only when the stored login_status flag is true; otherwise
			// a dialog offers the login screen.
			if(PrefsStore.getInstance(Common_Picture_Grid.this).getBoolean("login_status", Common_Picture_Grid.this)){
				dialog = new TwoOptionDialog(Common_Picture_Grid.this,
						R.style.MyDialog, "上传照片", "拍照", "从照片库中选择");
				dialog.show();
				dialog.setListener(this);
			}else{
				
				dialog_delete = new DeleteConfirmDialog(Common_Picture_Grid.this,
						R.style.MyDialog, "登录后可上传图片", "确定", "取消");
				dialog_delete.show();
				dialog_delete.setListener(this);
			}

			
			break;

		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position is used as an index into both lists, which works because they are filled in the
		// same order.
		Intent leadIntent = new Intent(Common_Picture_Grid.this,
				Common_Picture_Browser.class);
		leadIntent.putExtra("position", position);
		leadIntent.putExtra("pictures", foodlist);
		leadIntent.putExtra("picturelist", picturelist);
    	leadIntent.putExtra("eventid", eventid);
		startActivity(leadIntent);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("图片墙"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// This runs on every return to the screen, so the images reload after an upload or after
		// browsing. HttpResult_Event hides the wait view again.
		rl_wait.setVisibility(View.VISIBLE);
		hrl = new EventApiClient(Common_Picture_Grid.this,Common_Picture_Grid.this, null);
		hrl.loadEventImageNodeImages(eventid,EventIddata.get(ListIndex), null, "before",
				"100");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("图片墙");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.picture_grid, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);
			return true;
		case R.id.action_share:
			
			// Sharing needs a logged-in user and at least one loaded picture whose isOwner is
			// "true". The thumbnail of the first such picture becomes the share image.
			if(PrefsStore.getInstance(Common_Picture_Grid.this).getBoolean("login_status", Common_Picture_Grid.this)){
				Boolean isowner = false;
				String iconPath = "";
				for(Schedule_Picture_Model model : picturelist){
					if(model.getIsOwner().equals("true")){
						isowner = true;
						iconPath = model.getsmallImage();
						break;
					}
				}
				if(!isowner){
					ToastUtil.show2(Common_Picture_Grid.this,"请先上传图片");
				}else{
					muserModel= PrefsStore.getInstance(Common_Picture_Grid.this).loadUser(Common_Picture_Grid.this);
					String shareurl="http://picturewall.example/pw/list/"+eventid+"/"+muserModel.getuserid()+"/"+1+"/5";
					// The share details go into the static AppConstants fields as well as into
					// EventHelper.share, so any code that reads those fields sees this share.
					AppConstants.shareType = "package";
					AppConstants.shareTitle = muserModel.getname()+"在"+exhibitName;
					AppConstants.shareContent = "使用搞活动app快速创建你的活动图片墙，与好友分享你的活动精彩时刻。";
					AppConstants.shareImage = EventHelper.headImagePath(iconPath);
					EventHelper.share(Common_Picture_Grid.this, muserModel.getname()+"在"+exhibitName, "【"+muserModel.getname()+"在"+exhibitName+"】\n使用搞活动app快速创建你的活动图片墙，与好友分享你的活动精彩时刻。"+shareurl, EventHelper.headImagePath(iconPath), shareurl);
				}
			}else{
				// Without a login, the login screen opens with slideindex 1 under request code 1.
				Intent i=new Intent(Common_Picture_Grid.this,NGO_Login.class); 
				i.putExtra("slideindex",1);
				startActivityForResult(i, 1);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
