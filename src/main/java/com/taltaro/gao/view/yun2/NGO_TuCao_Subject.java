/*
 * Shows the discussion thread under one sub-message of an event. onCreate sets up the action bar
 * and views, then loadData reads the event and sub-message ids from the intent and asks
 * EventApiClient for comments. The answer comes back through HttpResult_Event, which fills the
 * discussion count text, appends the parsed comments to the shared comments list, then refreshes
 * the avatar grid and the comment list. Views must be found before loadData sends the request,
 * because the response handler writes to them.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Comment_Detail_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Comment_Detail_Adapter;
import com.taltaro.gao.view_model.JoinFriends_Adapter;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_TuCao_Subject extends BaseActivity implements
		HttpResultListener {

	private ActionBar actionBar;
	private TextView countView;
	private GridView gridView;

	private Pull_Refresh_ListView listView;

	/**
	 * Request modes; only MODE_LOAD is ever assigned here, and the response handler parses
	 * comments only in that mode.
	 */
	private int MODE_LOAD = 0;
	private int MODE_REFRESH = 1;
	private int MODE_MORE = 2;
	private int requestMode;

	private String eventId = "";
	private String subMessageId = "";
	/**
	 * Comments shown in the list; created once, then appended to, and also the source of the
	 * avatar grid.
	 */
	private ArrayList<Comment_Detail_Model> comments;

	// data
	private UserModel user;

	// adapter
	private JoinFriends_Adapter adapter;
	private Comment_Detail_Adapter commentAdapter;

	// request
	private EventApiClient request;
	

	private void initViews() {
		countView = (TextView) this.findViewById(R.id.tv_count);
		gridView = (GridView) this.findViewById(R.id.grid);
		listView = (Pull_Refresh_ListView) this.findViewById(R.id.lv_content);
	}

	private void loadData() {

		eventId = this.getIntent().getStringExtra("eventid");
		subMessageId = this.getIntent().getStringExtra("subMessageID");
		if (comments == null) {
			comments = new ArrayList<Comment_Detail_Model>();
		}

		user = PrefsStore.getInstance(NGO_TuCao_Subject.this).loadUser(
				NGO_TuCao_Subject.this);

		requestMode = MODE_LOAD;
		// This activity is passed as the listener, so the reply is delivered to HttpResult_Event
		// below.
		request = new EventApiClient(this, NGO_TuCao_Subject.this, null);
		request.loadEventComments(eventId, "brief", subMessageId, "", "",
				"before", "10");
	}

	private void setupActionBar() {
		actionBar = this.getActionBar();

		actionBar.setTitle(this.getIntent().getStringExtra("title"));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private void updateAvatars() {

		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < comments.size(); i++) {
			// Stops after index 5, so at most six icons are taken; with ten comments, indices 0 to
			// 5 give six URLs.
			if (i > 5) {
				break;
			}
			urls.add(comments.get(i).getsenderIcon());

		}

		// The adapter and its grid binding are created only on the first call; later calls just
		// notify it.
		if (adapter == null) {
			adapter = new JoinFriends_Adapter(NGO_TuCao_Subject.this, urls);
			gridView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
	}

	private void onDataReady() {
		if (commentAdapter == null) {
			commentAdapter = new Comment_Detail_Adapter(NGO_TuCao_Subject.this, comments);
			listView.setAdapter(commentAdapter);
		}
		commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> headers) {

		try {
			// Connection failure and timeout arrive as fixed marker strings rather than JSON, so
			// they are checked before parsing.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(NGO_TuCao_Subject.this, "网络无连接");

			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_TuCao_Subject.this, "网络连接超时");
			} else {
				JSONObject jo = new JSONObject(result);
				
				countView.setText("目前有"+jo.getString("count")+"人在讨论");
				
				if (requestMode == MODE_LOAD) {
					JSONArray comments_arr = jo.getJSONArray("comments");
					for (int i = 0; i < comments_arr.length(); i++) {
						JSONObject comment_object = comments_arr
								.getJSONObject(i);

						Comment_Detail_Model comment = new Comment_Detail_Model();
						comment.setcommentID(comment_object
								.getString("commentId"));
						comment.setcontent(comment_object.getString("content"));
						comment.setsender(comment_object.getString("sender"));
						comment.setsenderIcon(comment_object
								.getString("senderIcon"));
						comment.setsendername(comment_object
								.getString("sendername"));
						comment.setsendTime(comment_object
								.getString("sendTime"));
						// A comment whose sender equals the stored user's id is flagged as the
						// user's own; this needs user loaded in loadData.
						if (comment.getsender().equals(user.getuserid())) {
							comment.setis_myself(true);
						} else {
							comment.setis_myself(false);
						}
						comments.add(comment);
					}

					updateAvatars();
					onDataReady();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ************* override methods *****************
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, because Android accepts window features only before
		// content is set.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_tucao_subject);

		setupActionBar();
		initViews();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button closes the screen with a slide-out animation.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
