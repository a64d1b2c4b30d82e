/*
 * Shows the user's blacklist as a letter-grouped expandable list, fetched from the server, and
 * lets the user open an entry's name card or remove the entry. onCreate runs initView,
 * initActionBar and initData in that order. initData sends the list request, and the reply arrives
 * in HttpResult_Event, which parses each entry into names, stores it through AppDatabase and then
 * builds the adapter. Both the list load and a removal report through that one callback, so the
 * shared loadingType field tells it which request the reply belongs to.
 */
package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.data_model.NameCard_Model;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.NameCard_Adapter;
import com.taltaro.gao.view_model.NameCardClickListener;
import com.taltaro.gao.view_model.NameCardViewHolder2;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.pinyin.AssortView2;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGO_BlackList extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, HttpResultListener, NameCardClickListener {
	
	ExpandableListView eListView;
	NameCard_Adapter adapter;
	Context mcontext;
	private ActionBar actionBar;
	private List<NameCard_Model> names;
	private int loadingType;// 1: loading the list, 2: removing an entry
	private EventApiClient blackListHttp;
	private AssortView2 assortView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is added, so this comes ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal1_blacklist);
		mcontext = this;
		// initView must run first because it fetches actionBar, which initActionBar then
		// configures.
		initView();
		initActionBar();
		initData();
	}
	private void initActionBar() {
		actionBar.setTitle("黑名单");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_topbar));
	}
	private void initView() {
		actionBar = getActionBar();
		eListView = (ExpandableListView) findViewById(R.id.elist);
		eListView.setOnChildClickListener(this);
		assortView = (AssortView2) findViewById(R.id.assort);
		assortView.setOnTouchAssortListener(new AssortTouchListener(this));
		assortView.setOnTouchAssortListener(new LetterOverlay(this));
	}
	/**
	 * Maps a letter touched on the index bar to a list group: a letter that has a group scrolls to
	 * that group's position, "#" falls back to the first group and "☆" to the second, and any
	 * other missing letter does nothing.
	 */
	private class AssortTouchListener implements AssortView2.OnTouchAssortListener{
		AssortTouchListener(NGO_BlackList activity){
		}
		@Override
		public void onTouchAssortListener(String letter) {
			int index = adapter.assort.getGroups().indexOfKey(letter);
			if (index != -1) {
				int position = adapter.assort.getGroups().getPosition(index);
				eListView.setSelectedGroup(position);
			}else{
				if (letter.equals("#")) {
					eListView.setSelectedGroup(0);
				}else if(letter.equals("☆")){
					eListView.setSelectedGroup(1);
				}
			}
		}
		
		
	}
	/**
	 * The adapter is built only on the first call, so later calls reuse it with its existing click
	 * listener.
	 */
	private void setAdapter() {
		try {
			if (adapter == null) {
				adapter = new NameCard_Adapter(this, names);
				adapter.setNameCard_AdapterClickListener(this);
				eListView.setAdapter(adapter);
			}
			int groupCount = adapter.getGroupCount();
			// Every group is expanded so all entries show; with three letter groups this calls
			// expandGroup for 0, 1 and 2.
			for (int i = 0; i < groupCount; i++) {
				eListView.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
	} catch (Exception e) {
		e.printStackTrace();
	}
}
	private void initData() {
		// names is created only once, so entries parsed from a reply are appended to the same list
		// that the adapter receives.
		if (names == null) {
			names = new ArrayList<NameCard_Model>();
		}
		if (blackListHttp == null) {
			blackListHttp = new EventApiClient(mcontext, this, null);
		}
		blackListHttp.loadBlackList();
		// Marks the next reply as a list load for HttpResult_Event.
		loadingType = 1;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("黑名单"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("黑名单");
		MobclickAgent.onPause(this);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			break;
		default:
			status =  super.onOptionsItemSelected(item);
			break;
		}
		return status;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}
	@Override
	public void HttpResult_Event(String result, Map<String, String> params) {
		// Connection failure and timeout come back as fixed AppConstants strings, so they are
		// checked before any JSON parsing.
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(this, "网络无连接");
		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(this, "网络连接超时");
		}else{
			if (loadingType == 1) {
				try {
					JSONObject obj = new JSONObject(result);
					// Only an "OK" reply is read. Each element of "results" becomes a model
					// holding the blackAccount id, image and name, marked selected, saved to the
					// local blacklist and appended to names.
					if (obj.getString("result").equals("OK")) {
						JSONArray array = obj.getJSONArray("results");
						for (int i = 0; i < array.length(); i++) {
							JSONObject tmpobj = array.getJSONObject(i);
							NameCard_Model model = new NameCard_Model();
							model.setuserid(tmpobj.getString("blackAccount"));
							model.setphoto(tmpobj.getString("userImage"));
							model.setusername(tmpobj.getString("userName"));
							model.setis_select(true);
							
							AppDatabase.insertBlacklist(mcontext, model);
							names.add(model);
						}
						// The adapter is built only after the whole array parses; a JSONException
						// partway through skips it entirely.
						setAdapter();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(loadingType == 2){
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getString("result").equals("OK")) {
						ToastUtil.showSuccess(this, "移除成功");
						
					}else{
						ToastUtil.show2(this, "移除失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		NameCardViewHolder2 holder = (NameCardViewHolder2) v.getTag();
		return false;
	}
	/**
	 * index and i are resolved through adapter.getIndexOfChild to a position in adapter.strList;
	 * isDetail opens that entry's card, and false removes it.
	 */
	@Override
	public void nameCard_AdapterClickListener(boolean isDetail, int index, int i) {
		
		if (isDetail) {//查看详情
			NameCard_Model model = adapter.strList.get(adapter.getIndexOfChild(index, i));
			Intent intent = new Intent(this, Common_NameCard.class);
			intent.putExtra("friendid", model.getuserid());
			startActivity(intent);
			this.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		}else{//从黑名单移除
			LogUtils.v("移除黑名单");
			NameCard_Model model = adapter.strList.get(adapter.getIndexOfChild(index, i));
			// strList is kept sorted by the adapter, so the model is looked up again to find its
			// position in names.
			int real_index = names.indexOf(model);//实际数组里的位置下标
			// Set before the request so the reply is handled as a removal.
			loadingType = 2;
			if (blackListHttp == null) {
				blackListHttp = new EventApiClient(mcontext, this,null);
			}
			blackListHttp.removeBlackList(names.get(real_index).getuserid());
			// The entry is dropped from names immediately, without waiting for the server's
			// answer.
			names.remove(real_index);//移除实际数组里的位置
			// The adapter is pointed back at names and re-sorted so that its groups are rebuilt
			// without the removed entry.
			adapter.strList = names;
			adapter.sort();
			adapter.notifyDataSetChanged();
		}
	}
	
}
