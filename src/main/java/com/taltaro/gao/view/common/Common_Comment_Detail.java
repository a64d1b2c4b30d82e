/*
 * Shows the comment thread of one event sub-message in a pull-to-refresh list, and lets the user
 * post a comment, reply to one, delete their own, or open a private chat or name card for a
 * comment's sender. onCreate builds the views, then initData requests the first comments through
 * EventApiClient; pull-down and pull-up request more, anchored on the first or last comment id in
 * dataList. Each request gets a Reply bound to its kind, which sets loading_type before forwarding
 * to HttpResult_Event or HttpResult_Message_More, and those methods branch on it to parse the JSON
 * and update dataList. After every change setAdapter re-sorts dataList and refreshes the single
 * adapter. The fields cdm, click_position and delete_position carry the chosen comment from taps
 * and dialogs to the later request and its reply.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Comment_Detail_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.CommentDetailComparator;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view_model.CommentDetailItemClickListener;
import com.taltaro.gao.view_model.Comment_Detail_Adapter;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Select;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.SelectClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comment thread screen for one event sub-message. Comments live in dataList, sorted by
 * CommentDetailComparator. Every network reply is routed by loading_type, which the request's
 * Reply sets to that request's kind when the reply arrives.
 */
public class Common_Comment_Detail extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, HttpResultListener, MessageCallback,
		CommentDetailItemClickListener, RefreshListener,
		DeleteClickListener, SelectClickListener {
	/**
	 * delete_position is a dataList index set when the adapter reports a delete tap;
	 * dialog_select_type records which menu, LONGCLICK or CLICK, was last shown, so
	 * dialog_SelectBtnOnClickListener can read the chosen position against the right option list.
	 */
	private int delete_position = 0, dialog_select_type = 1;
	private Pull_Refresh_ListView lv_asks_ask;
	private EditText et_content;
	private Button btn_content_send;
	private ActionBar actionBar;
	//msg list and adapter
	private ArrayList<Comment_Detail_Model> dataList;
	/**
	 * The comment currently acted on, set by item taps, the delete confirm and the select dialog;
	 * the REPLY branch reads it again when the reply arrives, so it must still be the replied-to
	 * comment then.
	 */
	private Comment_Detail_Model cdm;
	private Comment_Detail_Adapter adapter;
	private CommentDetailComparator comparator;
	private WaitingDialog waitingDialog;
	private DeleteConfirmDialog deleteDialog;
	private Dialog_Select dialog;
	//module
	private UserModel muserModel;
	private EventApiClient eventClient;
	private MessageService messageService;
	/**
	 * Holds one of the request kinds below; it is set before each request and set again by that
	 * request's Reply, and both result handlers branch on it.
	 */
	private int loading_type;
	private final int LONGCLICK = 1, CLICK = 2;

	/**
	 * Values for loading_type. Each request's Reply sets it back to its own kind when its reply
	 * arrives, so a reply still in flight is not parsed as a newer kind.
	 */
	private final int GET_MESSAGE = 0, COMMENT = 1, DELETE = 2, REPLY = 3, MORE_MESSAGE = 4,
			REFRESH_MESSAGE = 5;
	//回复评论
	private boolean REPLY_NOT_COMMENT = false;
	/**
	 * messageId is overwritten from subMessageID on every comments load and is passed to
	 * deleteComment, so a delete needs at least one completed load first.
	 */
	private String eventID = "", subMessageType = "", title = "", transitId = "", messageId,userName = "";
	protected static final int RESULT_SPEECH = 2;
	/**
	 * Index into dataList, not the list view: the tapped list position minus 2.
	 */
	private int click_position = 0;
	private TextView tv_content;
	private View headerView;
	private String userAccount = "";
	/**
	 * getActionBar relies on the action bar feature requested at the top of onCreate, before the
	 * content view is set.
	 */
	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("评论详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	/**
	 * The null checks keep existing collections if this runs again, and dataList keeps the same
	 * object the adapter is later built on.
	 */
	private void initData() {
		if (comparator == null) {
			comparator = new CommentDetailComparator();
		}
		if (dataList == null) {
			dataList = new ArrayList<Comment_Detail_Model>();
		}

		if (cdm == null) {
			cdm = new Comment_Detail_Model();
		}

		muserModel = PrefsStore.getInstance(Common_Comment_Detail.this)
				.loadUser(Common_Comment_Detail.this);
		eventID = getIntent().getStringExtra("eventID");
		subMessageType = getIntent().getStringExtra("subMessageType");
		userName = getIntent().getStringExtra("userName");
		userAccount = getIntent().getStringExtra("userAccount");
		waitingDialog = new WaitingDialog(Common_Comment_Detail.this,
				R.style.MyDialog, "加载中...");
		// The waiting dialog is dismissed at the top of HttpResult_Event, whatever the reply.
		waitingDialog.show();
		loading_type = GET_MESSAGE;
		// Each request builds its own EventApiClient so the reply comes back through a Reply bound
		// to that request's kind.
		eventClient = new EventApiClient(Common_Comment_Detail.this, new Reply(GET_MESSAGE), null);

		// The empty string fills the slot onRefresh and onLoadMore fill with an anchor comment id;
		// transitId was already set by initView, which runs first.
		eventClient.loadEventComments(eventID, subMessageType, transitId,
				eventID, "", "before", "10");
	}

	private void initView() {
		lv_asks_ask = (Pull_Refresh_ListView) findViewById(R.id.lv_asks_ask);
		lv_asks_ask.setXListViewListener(this);
		lv_asks_ask.setOnItemClickListener(this);
		lv_asks_ask.setOnItemLongClickListener(this);
		
		// The header shows the sub-message title above the comments; the list's item positions
		// therefore do not match dataList indexes, which is why the click handlers subtract 2.
		headerView = getLayoutInflater().inflate(R.layout.common_comment_detail_head, null);
		lv_asks_ask.addHeaderView(headerView);
		
		tv_content = (TextView)headerView.findViewById(R.id.tv_content);
		title = getIntent().getStringExtra("title");
		transitId = getIntent().getStringExtra("transitId");
		tv_content.setText(title);
		
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.setOnFocusChangeListener(this);
		et_content.setOnClickListener(this);
		btn_content_send = (Button) findViewById(R.id.btn_content_send);
		btn_content_send.setOnClickListener(this);
		// The hint doubles as login state: onClick and onFocusChange compare it against the
		// not-logged-in text to decide whether to open the login screen.
		if(PrefsStore.getInstance(this).getBoolean("login_status", this)){
			et_content.setHint("评论内容");
		}else{
			et_content.setHint("您还未登陆,请先登陆");
		}
	}

	@Override
	public void HttpResult_Event(String result,Map<String, String> header) {
		try {
			if(null!=waitingDialog){
        		waitingDialog.dismiss();
        	}
			// The failure markers are checked before JSON parsing; both refresh and load-more
			// indicators are stopped because the failed request's kind is not checked here.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
        		lv_asks_ask.stopRefresh();
        		lv_asks_ask.stopLoadMore();
        		ToastUtil.show2(this, "网络无连接");
        	} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
        		lv_asks_ask.stopRefresh();
        		lv_asks_ask.stopLoadMore();
        		ToastUtil.show2(this, "网络连接超时");
        	} else {
        		JSONObject jsonObject = new JSONObject(result);
    			// Initial load: every returned comment is appended and ownership is decided by
    			// comparing the sender id with the stored user's id.
    			if (loading_type == GET_MESSAGE) {
    				messageId = jsonObject.getString("subMessageID");
    	
    				JSONArray jsona = jsonObject
    						.getJSONArray("comments");
    				for (int i = 0; i < jsona.length(); i++) {
    					JSONObject jo = jsona.getJSONObject(i);
    					Comment_Detail_Model model = new Comment_Detail_Model();
    					model.setcommentID(jo
    							.getString("commentId"));
    					model.setcontent(jo.getString("content"));
    					model.setsender(jo.getString("sender"));
    					model.setsenderIcon(jo
    							.getString("senderIcon"));
    					model.setsendername(jo
    							.getString("sendername"));
    					model.setsendTime(jo.getString("sendTime"));
    					
    					if(model.getsender().equals(muserModel.getuserid())){
    						model.setis_myself(true);
    					}else{
    						model.setis_myself(false);
    					}
    					dataList.add(model);
    				}
    				setAdapter();
    			} else if (loading_type == COMMENT) {//评论状态
    				// On OK the new comment is built locally from the text still in et_content
    				// instead of reloading; sendTime is the current time in milliseconds as a
    				// decimal string, and the comparator in setAdapter decides its final place
    				// after the insert at index 0.
    				if (jsonObject.getString("result").equals("OK")) {
    					long curDate = (new Date()).getTime(); // 获取当前日期
    					Comment_Detail_Model model = new Comment_Detail_Model();
    					model.setis_myself(true);
    					model.setsender(muserModel.getuserid());
    					model.setcontent(et_content.getText().toString());
    					model.setcommentID(jsonObject
    							.getString("commentId"));
    					model.setsendTime("" + curDate);
    					model.setsendername(muserModel.getname());
    					model.setsenderIcon(muserModel.geticonPath());
    					dataList.add(0, model);
    					setAdapter();
    					lv_asks_ask.setSelection(0);
    					// Clearing the text only after the model is built matters, since the
    					// content is read from the field at reply time.
    					et_content.setText("");
    					et_content.setHint("评论内容");
    					// Resetting the flag makes the next send a plain comment again.
    					REPLY_NOT_COMMENT = false;
    				} else {
    					ToastUtil.show2(Common_Comment_Detail.this, "评论失败");
    				}
    			} else if (loading_type == REPLY) {//回复状态
    				if (jsonObject.getString("result").equals("OK")) {
    					long curDate = (new Date()).getTime(); // 获取当前日期
    					Comment_Detail_Model model = new Comment_Detail_Model();
    					model.setis_myself(true);
    					model.setsender(muserModel.getuserid());
    					// The stored content uses the same prefix onClick sent, built from cdm's
    					// sender name.
    					model.setcontent("回复@"+this.cdm.getsendername()+":"+et_content.getText().toString());
    					model.setcommentID(jsonObject
    							.getString("commentId"));
    					model.setsendTime("" + curDate);
    					model.setsendername(muserModel.getname());
    					model.setsenderIcon(muserModel.geticonPath());
    					dataList.add(0, model);
    					setAdapter();
    					lv_asks_ask.setSelection(0);
    					et_content.setText("");
    					et_content.setHint("评论内容");
    					REPLY_NOT_COMMENT = false;
    				} else {
    					ToastUtil.show2(Common_Comment_Detail.this, "评论失败");
    				}
    			}

    			// These are separate ifs rather than else-ifs, but loading_type holds one value,
    			// so only one block runs per reply.
    			if (loading_type == MORE_MESSAGE) {
    				// The load-more indicator is stopped before parsing, so it stops even if a
    				// later getString throws.
    				lv_asks_ask.stopLoadMore();
    				messageId = jsonObject.getString("subMessageID");
    		
    				JSONArray jsona = jsonObject
    						.getJSONArray("comments");
    				// An empty page shows a toast and disables pull-up loading.
    				if (jsona.length() == 0) {
    					ToastUtil.show2(Common_Comment_Detail.this, "没有更多消息了");
    					lv_asks_ask.setPullLoadEnable(false);
    				}
    				for (int i = 0; i < jsona.length(); i++) {
    					JSONObject jo = jsona.getJSONObject(i);
    					Comment_Detail_Model model = new Comment_Detail_Model();
    					model.setcommentID(jo
    							.getString("commentId"));
    					model.setcontent(jo.getString("content"));
    					model.setsender(jo.getString("sender"));
    					model.setsenderIcon(jo
    							.getString("senderIcon"));
    					model.setsendername(jo
    							.getString("sendername"));
    					model.setsendTime(jo.getString("sendTime"));
    					
    					// Here ownership is decided by the display name matched against the stored
    					// user's name, while the initial load matches sender against user id.
    					if(model.getsendername().equals(muserModel.getname())){
    						model.setis_myself(true);
    					}else{
    						
    						model.setis_myself(false);
    					}
    					dataList.add(model);
    				}
    				setAdapter();
    			}
    			// Refresh results are appended, not prepended; nothing matches returned ids
    			// against existing entries, and setAdapter's sort orders the whole list.
    			if (loading_type == REFRESH_MESSAGE) {
    				lv_asks_ask.stopRefresh();
    				messageId = jsonObject.getString("subMessageID");
    			
    				JSONArray jsona = jsonObject
    						.getJSONArray("comments");
    				for (int i = 0; i < jsona.length(); i++) {
    					JSONObject jo = jsona.getJSONObject(i);
    					Comment_Detail_Model model = new Comment_Detail_Model();
    					model.setcommentID(jo
    							.getString("commentId"));
    					model.setcontent(jo.getString("content"));
    					model.setsender(jo.getString("sender"));
    					model.setsenderIcon(jo
    							.getString("senderIcon"));
    					model.setsendername(jo
    							.getString("sendername"));
    					model.setsendTime(jo.getString("sendTime"));
    					
    					
    					if(model.getsendername().equals(muserModel.getname())){
    						model.setis_myself(true);
    					}else{
    						model.setis_myself(false);
    					}
    					dataList.add(model);
    				}
    				setAdapter();
    			}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void HttpResult_Message_More(String result,Map<String, String> header) {
		try {
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
        		ToastUtil.show2(this, "网络无连接");
        	} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
        		ToastUtil.show2(this, "网络连接超时");
        	} else {
			JSONObject jsonObject = new JSONObject(result);
			if (loading_type == DELETE) {
				if (jsonObject.getString("result").equals("OK")) {
					// Removal is by index, so delete_position must still point at the deleted
					// comment when the reply arrives.
					dataList.remove(delete_position);
					setAdapter();
				} else {
					ToastUtil.show2(Common_Comment_Detail.this, "删除失败");
				}
			} 
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void comment_Detail_AdapterOnClickListener(int position) {
		delete_position = position;
		deleteDialog = new DeleteConfirmDialog(Common_Comment_Detail.this,
				R.style.MyDialog, "删除我的评论","确定","取消");
		deleteDialog.show();
		deleteDialog.setListener(this);
	}

	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int btnresid) {
		switch (btnresid) {
		case R.id.btn_cancel:
			if (deleteDialog != null) {
				deleteDialog.dismiss();
			}
			break;
		case R.id.btn_ok:
			if (deleteDialog != null) {
				deleteDialog.dismiss();
			}
			// loading_type is set before the request so routing matches even though the Reply sets
			// it again.
			loading_type = DELETE;
			// The service is created once and reused, so its Reply stays bound to DELETE, the only
			// kind sent through it.
			if (messageService == null) {
				messageService = new MessageService(
						Common_Comment_Detail.this, new Reply(DELETE), null);
			}
			// cdm is replaced by the comment being deleted, whose commentID goes into the request.
			this.cdm = dataList.get(delete_position);
			messageService.deleteComment(cdm.getcommentID(), subMessageType,eventID,messageId);
			break;

		default:
			break;
		}
	}

	@Override
	public void dialog_SelectBtnOnClickListener(int position) {
		if (dialog != null) {
			dialog.dismiss();
		}
		switch (dialog_select_type) {
		case LONGCLICK:
			switch (position) {//长按
			case 0:// 复制该消息
				;
				break;
			case 1:// 删除该消息
				break;
			default:
				break;
			}
			break;
		case CLICK:
			// click_position was set by onItemClick; positions 0, 1 and 2 follow the order of the
			// option list built there.
			this.cdm = dataList.get(click_position);
			switch (position) {//点击
			case 0:// 0是发送私信，1是回复评论，2是查看名片
				// Messaging oneself is refused by comparing ids, returning after the dialog is
				// already dismissed.
				if(cdm.getsender().equals(muserModel.getuserid())){
					ToastUtil.show2(this, "不能发私信给自己");
					return;
				}
				Intent intent = new Intent(Common_Comment_Detail.this,
						Common_Message_Detail.class);
				intent.putExtra("title", cdm.getsendername());
				intent.putExtra("friend", cdm.getsender());
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
				break;
			case 1:// 回复评论
				// Sets reply mode so the next send goes through the REPLY branch of onClick, then
				// focuses the field and toggles the soft keyboard open.
				REPLY_NOT_COMMENT = true;
				et_content.setHint("回复@"+cdm.getsendername());
				et_content.setActivated(true);//获取焦点
				et_content.setFocusable(true);  
	            et_content.setFocusableInTouchMode(true);  
				et_content.requestFocus();
				//打开软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				
				break;
			case 2:// 查看名片
				Intent intent1 = new Intent(Common_Comment_Detail.this,
						Common_NameCard.class);
				intent1.putExtra("friendid", cdm.getsender());
				startActivity(intent1);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);
			break;
		case R.id.iv_head:
			Intent intent1 = new Intent(Common_Comment_Detail.this,
					Common_NameCard.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.et_content:
			// Tapping the field while the hint is the not-logged-in text opens the login screen
			// instead of editing.
			if(et_content.getHint().equals("您还未登陆,请先登陆")){
				Intent intent = new Intent(Common_Comment_Detail.this,
						NGO_Login.class);
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			break;
		case R.id.btn_content_send:
			// Empty text shows a prompt and sends nothing.
			if(et_content.getText().toString()==null||et_content.getText().toString().length()==0){
				ToastUtil.showSuccess(Common_Comment_Detail.this, "请先输入评论内容");
				return;
			}
			// A reply targets cdm's sender and commentID and sends the text with the same prefix
			// the REPLY branch stores locally.
			if(REPLY_NOT_COMMENT){
				loading_type = REPLY;
				waitingDialog = new WaitingDialog(Common_Comment_Detail.this,
						R.style.MyDialog, "回复提交中...");
				waitingDialog.show();
				eventClient = new EventApiClient(Common_Comment_Detail.this,
						new Reply(REPLY), null);
				eventClient.postEventSubComment(cdm.getsender(), cdm.getsendername(), eventID, subMessageType,
						cdm.getcommentID(), "0", "回复@"+cdm.getsendername()+":"+et_content.getText().toString(), title);
				
			}else{
				// A plain comment uses the account and name from the intent extras, not the stored
				// user.
				loading_type = COMMENT;
				waitingDialog = new WaitingDialog(Common_Comment_Detail.this,
						R.style.MyDialog, "评论提交中...");
				waitingDialog.show();
				eventClient = new EventApiClient(Common_Comment_Detail.this,
						new Reply(COMMENT), null);
				LogUtils.v("===param=="+userAccount+userName+eventID+subMessageType+transitId+title);
				eventClient.postEventComment(userAccount, userName,
						eventID, subMessageType, transitId, et_content.getText()
								.toString(), title);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The feature request must come before setContentView; initView runs before initData
		// because initData's first request uses transitId and its reply needs lv_asks_ask.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_comment_detail);
		initView();
		initData();
		initActionBar();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus&&et_content.getHint().equals("您还未登陆,请先登陆")){
			Intent intent = new Intent(Common_Comment_Detail.this,
					NGO_Login.class);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions below 2 are not comments and are ignored. For example position 2 maps to
		// dataList index 0 and position 5 to index 3; cdm changes only when that index is in
		// range, but click_position is set either way.
		dialog_select_type = CLICK;
		LogUtils.v("Click=="+position);
		if(position<2){
			return;
		}
		if (dataList.size() > position-2) {
			cdm = dataList.get(position-2);
		}
		click_position = position-2;
		ArrayList<String> list = new ArrayList<String>();
		list.add("发送私信");
		list.add("回复评论");
		list.add("查看名片");
		dialog = new Dialog_Select(Common_Comment_Detail.this, R.style.MyDialog,
				list);
		dialog.show();
		dialog.setDialog_SelectClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		dialog_select_type = LONGCLICK;
		// Rows below position 2 still open the menu but leave cdm and click_position unchanged.
		if(position>=2){
			if (dataList.size() > position-2) {
				cdm = dataList.get(position-2);
			}
			click_position = position-2;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add("复制该消息");
		list.add("删除该消息");
		dialog = new Dialog_Select(Common_Comment_Detail.this, R.style.MyDialog,
				list);
		dialog.show();
		dialog.setDialog_SelectClickListener(this);
		return true;
	}

	@Override
	public void onLoadMore() {
		loading_type = MORE_MESSAGE;
		eventClient = new EventApiClient(Common_Comment_Detail.this, new Reply(MORE_MESSAGE),
				null);
		eventClient.loadEventComments(eventID, subMessageType, transitId, eventID,
				dataList.get(dataList.size() - 1).getcommentID(), "after", "10");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论页面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		// The refresh anchors on the first comment with direction "before".
		loading_type = REFRESH_MESSAGE;
        eventClient = new EventApiClient(Common_Comment_Detail.this, new Reply(REFRESH_MESSAGE), null);
        // with no comments yet, refresh loads from the start like the initial request
        String firstCommentId = dataList.isEmpty() ? "" : dataList.get(0).getcommentID();
        eventClient.loadEventComments(eventID, subMessageType, transitId, eventID, firstCommentId, "before", "10");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("评论页面"); // 统计页面
		MobclickAgent.onResume(this);
		if(PrefsStore.getInstance(this).getBoolean("login_status", this)){
			et_content.setHint("评论内容");
		}
	}

	public void setAdapter() {
		// Sorts in place, then enables pull-up loading only with 10 or more comments: with 10 it
		// is enabled, with 9 disabled.
		Collections.sort(dataList, comparator);
		if(dataList.size()>9){
			lv_asks_ask.setPullLoadEnable(true);
		}else{
			lv_asks_ask.setPullLoadEnable(false);
		}
		
		// The adapter is built once on dataList; later changes reach it through
		// notifyDataSetChanged because dataList is never replaced.
		if (adapter == null) {
			adapter = new Comment_Detail_Adapter(Common_Comment_Detail.this,
					dataList);
			adapter.setComment_Detail_AdapterClickListener(this);
			lv_asks_ask.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/** Hands a reply on under the loading_type of the request that asked for it. */
	private class Reply implements HttpResultListener, MessageCallback {
		/**
		 * Fixed at construction; each request gets a new Reply, except the reused delete service.
		 */
		private final int type;

		Reply(int type) {
			this.type = type;
		}

		@Override
		public void HttpResult_Event(String result, Map<String, String> header) {
			// loading_type is set just before forwarding, so each reply is parsed as the kind of
			// the request that produced it, even if a newer request changed the field meanwhile.
			loading_type = type;
			Common_Comment_Detail.this.HttpResult_Event(result, header);
		}

		@Override
		public void HttpResult_Message_More(String result, Map<String, String> header) {
			// The same routing applies to delete replies, which arrive through this method.
			loading_type = type;
			Common_Comment_Detail.this.HttpResult_Message_More(result, header);
		}
	}
}
