/*
 * Shows the user's friends as name cards in an ExpandableListView grouped by letter, with a letter
 * index beside it. loadData first fills the shared friends list from the local AppDatabase cache.
 * When MediaFileUtils.enabled is set, it also asks UserService for the server list, and the reply
 * arrives in HttpResult_PersonalCenter, which rebuilds both the cache and the list. A long press
 * enters select mode: the action bar shows a banner with a count and a delete button, and each tap
 * toggles a card's is_select flag. Confirming the delete dialog sends one removal request per
 * selected friend, drops them locally and calls exitSelectMode to restore the normal action bar.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view.common.Common_ContactCard;
import com.taltaro.gao.view.common.Common_Message_Detail;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view_model.Fragment_NameCardList_Adapter;
import com.taltaro.gao.view_model.OnNameCardClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.pinyin.AssortView2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NameCardListFragment extends Fragment implements View.OnClickListener,UserCallback,OnNameCardClickListener,ConfirmClickListener{
	Context context;
	private View doneView;
	private ConfirmDialog dialog;
	
	private boolean selectMode = false;
	private View bannerView;
	private Button deleteButton;
	private TextView selectedCountText;
	
	private RelativeLayout loadingView;
	private RelativeLayout emptyView;
	private AssortView2 assortView;
	private View rootView;
	ExpandableListView expandableListView;
	Fragment_NameCardList_Adapter adapter;
	List<Friend_Model> friends;
	Activity activity;
	private UserService friendRequest;
	private int requestType;
	private ActionBar actionBar;
	
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails unless the host activity is MainActivity1; exitSelectMode relies on the
		// same host for initActionBar.
		context = (MainActivity1)getActivity();
		activity = (Activity)context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cardlist7_namecardlist, container,false);
		initViews();
		// Kept so that onItemClick and exitSelectMode can swap between the banner and the normal
		// action bar.
		actionBar = activity.getActionBar();
		// 告诉Android在actionbar上显示menu
		setHasOptionsMenu(true);
		loadData();
		return rootView;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu,inflater);
		inflater.inflate(R.menu.namecard_list, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume=true;
		switch(item.getItemId()){
		case R.id.action_search:
			// Resets the shared static index before leaving this screen; onItemClick does the same
			// before each navigation.
			MediaFileUtils.selectedIndex = 0;
			Intent intent = new Intent(context,NGO_Search.class);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);	
			break;
		case R.id.action_notice:
			startActivity(new Intent(context,NGO_Notice.class));
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		default:
			consume = super.onOptionsItemSelected(item);
			break;
		}
		
		return consume;
	}
	private void initViews(){
		emptyView = (RelativeLayout)rootView.findViewById(R.id.rl_nodata);
		expandableListView = (ExpandableListView)rootView.findViewById(
				R.id.elist);
		
		loadingView = (RelativeLayout)rootView.findViewById(R.id.rl_loading);
		assortView = (AssortView2)rootView.findViewById(R.id.assort);
		// The letter index gets this fragment so its touch handling can act on this list.
		assortView.setOnTouchAssortListener(new NameCardLetterPopup(NameCardListFragment.this));
		
		// Inflated once and attached to the action bar only in select mode; its done and delete
		// views both route to onClick.
		bannerView = activity.getLayoutInflater().inflate(R.layout.common_banner_top_namecardlist,null);
		doneView = bannerView.findViewById(R.id.view_done);
		doneView.setOnClickListener(this);
		selectedCountText = (TextView)bannerView.findViewById(R.id.tv_number);
		deleteButton = (Button)bannerView.findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
	}
	private void loadData(){
		
		if(friends == null){
			friends = new ArrayList<Friend_Model>();
		}
		// getCards replaces the list object, so refreshList passes the new list to an existing
		// adapter through notifyChange.
		if(AppDatabase.hasFriends(context)){
			friends = AppDatabase.getCards(context);
			refreshList();
		}
		if(MediaFileUtils.enabled){
			// requestType 1 marks a list fetch; the reply comes back through
			// HttpResult_PersonalCenter.
			requestType = 1;
			friendRequest = new UserService(context,this,null);
			friendRequest.getFriends("");
		}
	}
	// index of the first friend with this name, or 0 if none matches
	private int findFriendIndex(String name){
		int findIndex = 0;
		for(int i=0;i<friends.size();i++){
			if(friends.get(i).getname().equals(name)){
				findIndex = i;
				break;
			}
		}
		return findIndex;
	}
	/**
	 * Shows the empty view for a zero-size list and creates the adapter only on the first call.
	 * Later calls reuse it and hand it the current list; any exception is printed and swallowed.
	 */
	private void refreshList(){
		try{
			if(friends.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
			if(adapter == null){
				adapter = new Fragment_NameCardList_Adapter(context,friends);
				adapter.setFragment_NameCardList_AdapterClickListener(this);
				expandableListView.setAdapter(adapter);
			}
			
			int count = adapter.getGroupCount();
			// Every group is expanded, so all letters' cards stay visible with nothing to open by
			// hand.
			for (int i = 0; i < count; i++) {
				expandableListView.expandGroup(i);
			}
			adapter.notifyChange(friends);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void HttpResult_PersonalCenter(String result, Map<String, String> parseJSONWithFastJson) {
		try{
			loadingView.setVisibility(View.GONE);
			// A connection failure or timeout only shows a toast and returns, leaving the list and
			// the cache as they were.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				
				ToastUtil.show2(context, "网络无连接");
				return;
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(context, "网络连接超时");
				return;
			} 
			else{
				
				// Expects an object holding friendNumber and a friends array. getString throws on
				// a missing key, which jumps to the catch and stops the rebuild part way, while
				// the optString fields fall back to empty.
				JSONObject jsonObject = new JSONObject(result);
				UserModel userModel = PrefsStore.getInstance(context).loadUser(context);
				userModel.setCardsCount(jsonObject.getString("friendNumber"));
				PrefsStore.getInstance(context).saveUser(context, userModel);
				
				JSONArray friendArrays = jsonObject.getJSONArray("friends");
				
				// An empty array keeps the in-memory list as it is, even though the card table is
				// still cleared below.
				if(friendArrays.length() > 0){
					friends.clear();
				}
				AppDatabase.clearCards(context);
				for (int i = 0; i < friendArrays.length(); i++) {
					JSONObject picJson =  friendArrays.getJSONObject(i);
					Friend_Model eventModel = new Friend_Model();
					eventModel.setis_select(false);
					eventModel.seticonURL(picJson.getString("contactImage"));
					eventModel.setuser(picJson.getString("contactId"));
					eventModel.setname(picJson.getString("name"));
					eventModel.setContactId(picJson.getString("contactId"));
					eventModel.setpost(picJson.getString("post"));
					eventModel.setFriendType(picJson.getString("friendType"));
					eventModel.setContactImage(picJson.getString("contactImage"));
					eventModel.setphoneNumber(picJson.optString("phoneNumber"));
					eventModel.setsex(picJson.optString("sex"));
					eventModel.setcompany(picJson.optString("company"));
					// The friend table only gains contactIds it lacks, while the card table is
					// rebuilt in full on every reply.
					if(!AppDatabase.hasFriend(context, picJson.getString("contactId"))){
						AppDatabase.insertFriend(context, eventModel);
					}
					AppDatabase.insertCard(context, eventModel);
					
					friends.add(eventModel);
				}
				refreshList();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	@Override
	
	public void onResume() {
		super.onResume();
		// Because onResume calls loadData again, each return to this fragment rereads the cache
		// and, when enabled, fetches from the server again.
		MobclickAgent.onPageStart("名片夹");
		//友盟统计
		loadData();
	}
	@Override
	public void onPause(){
    	super.onPause();
    	MobclickAgent.onPageEnd("名片夹");
    }
	@Override
	public void onItemClick(boolean isGroup, boolean isMessageClick, int groupPostion,
			int childPosition) {
		MediaFileUtils.selectedIndex = 0;
		if(isMessageClick){
			// The tapped child is turned into a display name through the adapter's letter groups,
			// then looked up by that name.
			String name = (String)adapter.assort.getGroups().getValue(groupPostion, childPosition);
			Friend_Model friend = adapter.strList.get(findFriendIndex(name));
			
			Intent intent2 = new Intent(context, Common_Message_Detail.class);
			intent2.putExtra("title", friend.getname());
			intent2.putExtra("friend", friend.getuser());
			startActivity(intent2);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			
		}else{
			// A long press (isGroup) starts select mode with the banner in the action bar; the
			// pressed card is then the first one selected.
			if(isGroup && !selectMode){
				selectMode = true;
				actionBar.setCustomView(bannerView);
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				// Hides the menu while the banner is shown; exitSelectMode turns it back on.
				setHasOptionsMenu(false);
			}
			if(selectMode){
				try {
					String name = (String)adapter.assort.getGroups().getValue(groupPostion, childPosition);
					Friend_Model friend = adapter.strList.get(findFriendIndex(name));
					// Flips the flag, writes the model back at its index and recounts by scanning
					// the whole list.
					friend.setis_select(!friend.getis_select());
					friends.set(findFriendIndex(friend.getname()), friend);
					refreshList();
					int selectedCount = 0;
					for(int i=0;i<friends.size();i++){
						if(friends.get(i).getis_select()){
							selectedCount +=1;
						}
					}
					// The delete click reads this text, and "0" there means nothing is selected.
					selectedCountText.setText(""+selectedCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}else{
				String name = (String)adapter.assort.getGroups().getValue(groupPostion, childPosition);
				Friend_Model friend = adapter.strList.get(findFriendIndex(name));
				// A friendType of "3" opens Common_NameCard; every other type opens
				// Common_ContactCard with the type passed along.
				if(friend.getFriendType().equals("3")){
					Intent intent = new Intent(context,Common_NameCard.class);
					intent.putExtra("friendid", friend.getuser());
					startActivity(intent);
					activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);	
				}else{
					Intent intent = new Intent(context,Common_ContactCard.class);
					intent.putExtra("friendid", friend.getuser());
					intent.putExtra("friendType", friend.getFriendType());
					startActivity(intent);
					activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);	
				}
			}
		}
	}

	@Override
	public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(int type) {
		switch(type){
		case R.id.btn_ok:
			// Each selected friend gets its own removal request and is dropped at once, without
			// waiting for a reply. Removing at i shifts the next item into slot i, so i -= 1 makes
			// the loop check it. For example, with friends selected at 2 and 3, removing 2 moves
			// the old 3 into slot 2, and i steps back to 1 and then to 2 again.
			for(int i=0;i<friends.size();i++){
				if(friends.get(i).getis_select()){
					requestType = 2;
					friendRequest = new UserService(context, this, null);
					friendRequest.removeFriend(friends.get(i).getuser());
					friends.remove(i);
					i -=1;
				}
			}
			// Points the adapter at the trimmed list and re-sorts it before redrawing.
			adapter.strList = friends;
			adapter.sort();
			adapter.notifyDataSetChanged();
			if(dialog != null){
				dialog.dismiss();
			}
			// Both buttons end select mode, which also clears any flags still set.
			exitSelectMode();
			break;
		case R.id.btn_cancel:
			if(dialog != null){
				dialog.dismiss();
			}
			exitSelectMode();
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.view_done:
			exitSelectMode();
			break;
		case R.id.btn_delete:
			// The confirm dialog opens only when the count text is not "0".
			if(!"0".equals(selectedCountText.getText().toString())){
				dialog = new ConfirmDialog(context,R.style.MyDialog,"删除", "确定要删除所选的"+selectedCountText.getText().toString()+"项吗？", "确定", "取消");
				dialog.show();
				// The dialog reports the pressed button's id back to
				// dialog_Normal_NoMessageClickListenerBtnOnClickListener.
				dialog.setListener(this);
			}
			break;
		}
	}
	/**
	 * Clears every selection flag, redraws the list, drops the custom banner and lets the host
	 * activity rebuild its own action bar.
	 */
	private void exitSelectMode(){
		selectMode = false;
		selectedCountText.setText("0");
		for(int i=0;i<friends.size();i++){
			if(friends.get(i).getis_select()){
				friends.get(i).setis_select(false);
			}
		}
		refreshList();
		
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		((MainActivity1)activity).initActionBar();
		setHasOptionsMenu(true);
	}
}
