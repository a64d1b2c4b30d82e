/*
 * Shows the comment thread of one picture in an event and lets the user read, post, reply to, copy
 * and delete comments. On create it reads the event and picture ids from the intent and fetches
 * the first ten comments. Pulling down fetches newer comments and pulling up fetches older ones,
 * all on the "imageWall" channel. Each request gets a Reply bound to its kind; when the answer
 * arrives, the Reply writes that kind into loadingtype and forwards to HttpResult_Event or
 * HttpResult_Message_More, which branch on it and edit centerlist. Selection fields set by list
 * and dialog callbacks are read by the next callback, so dialogs act on whatever those fields hold
 * when answered.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Comment_Detail_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TextLimitController;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view_model.Comment_Detail_Adapter;
import com.taltaro.gao.view_model.CommentDetailItemClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Select;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.SelectClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity registers itself as the listener for its views, the pull-to-refresh list, the
 * adapter's delete button and both dialogs. It also implements the two network callback
 * interfaces, so Reply can forward replies to it.
 */
public class Common_Picture_Comment extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		HttpResultListener, MessageCallback, CommentDetailItemClickListener,
		RefreshListener, DeleteClickListener, SelectClickListener {

	/**
	 * ActionBar
	 **/
	private ActionBar actionBar;

	/**
	 * 适配器
	 **/
	private Comment_Detail_Adapter adapter;

	/**
	 * ListView
	 **/
	private Pull_Refresh_ListView list_content;

	/**
	 * Button
	 **/
	private Button btn_content_send;

	/**
	 * 用户自身Model
	 **/
	private UserModel muserModel;

	/**
	 * 输入内容
	 **/
	private EditText et_content;

	/**
	 * 评论列表
	 **/
	private ArrayList<Comment_Detail_Model> centerlist;

	/**
	 * 删除指定评论的api请求
	 **/
	private MessageService deleteRequest;

	/**
	 *  删除confirm dialog
	 **/
	private DeleteConfirmDialog dialog_delete;

	/**
	 *  删除的位置
	 **/
	private int delete_position;

	/**
	 * 评论的api请求
	 **/
	private EventApiClient commentRequest;

	/**
	 * 用来进行选择的dialog
	 **/
	private Dialog_Select dialog;

	/**
	 *  区别dialog的种类 1:长按弹出的dialog , 2:点击弹出的dialog
	 **/
	private int dialog_select_type = 1;

	/**
	 *  长按
	 **/
	private final int LONGCLICK = 1;

	/**
	 * 点击
	 **/
	private final int CLICK = 2;

	/**
	 * 当前用户选择的评论
	 **/
	private Comment_Detail_Model selectedComment;

	/**
	 *  点击的位置
	 **/
	private int click_position = 0;

	/**
	 * 等待框
	 **/
	private RelativeLayout rl_wait;

	/**
	 * 正在进行评论的dialog
	 **/
	private WaitingDialog wait;

	/**
	 *  true:回复评论 false:评论
	 **/
	private boolean REPLY_NOT_COMMENT = false;

	/**
	 * 调用的时候的区分类型
	 **/
	private int GETDATA = 0;
	/**
	 * The callbacks decide how to read a reply from loadingtype, which the request's Reply sets to
	 * that request's kind when the reply arrives.
	 */
	private int REFRESH = 1;
	/**
	 * Each kind has its own value from 0 to 5, so each branch in the callbacks matches exactly one
	 * request kind; GETDATA is the first full load.
	 */
	private int LOADMORE = 2;
	private int DELETE = 3;
	private int REPLY = 4;
	private int COMMENT = 5;
	/**
	 * Set when a request is sent and set again by Reply when its answer arrives, so a reply is
	 * read under its own kind even if another request was sent in between.
	 */
	private int loadingtype;

	/**
	 * 事件ID
	 **/
	private String eventid = "";

	/**
	 * 图片ID
	 **/
	private String pictureid = "";

	/**
	 * 初始化ActionBar
	 **/
	private void initActionBar() {
		// getActionBar depends on the action-bar window feature that onCreate requests before
		// setContentView.
		actionBar = getActionBar();
		actionBar.setTitle("图片评论");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	/**
	 * 获取intent的内容
	 **/
	private void initData() {
		// A missing extra makes getStringExtra return null, which replaces the "" defaults and is
		// passed to every later request.
		eventid = getIntent().getStringExtra("eventid");
		pictureid = getIntent().getStringExtra("pictureid");
		// The stored user is read once here and supplies the sender id, name and icon of comments
		// posted from this screen.
		muserModel = PrefsStore.getInstance(this).loadUser(this);
		// The list is only created when absent, so the fetch below adds to any items already held.
		if (centerlist == null) {
			centerlist = new ArrayList<Comment_Detail_Model>();
		}
		loadingtype = GETDATA;
		commentRequest = new EventApiClient(this, new Reply(GETDATA), null);
		// First page: empty anchor id, direction "before" and a page size of "10"; setAdapter
		// enables load-more only past 9 items, that is, after one full page.
		commentRequest.loadEventComments(eventid, "imageWall", pictureid, "", "", "before", "10");
	}

	/**
	 * 初始化控件
	 **/
	private void initView() {
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
		list_content = (Pull_Refresh_ListView) findViewById(R.id.lv_asks_ask);
		// ListView的外貌
		list_content.setDividerHeight(ScreenUtil.dpToPx(this, 1.0));
		// Pull-down and pull-up gestures on this list call onRefresh and onLoadMore.
		list_content.setXListViewListener(this);
		list_content.setOnItemClickListener(this);
		// 长按
		list_content.setOnItemLongClickListener(this);
		et_content = (EditText) findViewById(R.id.et_content);
		// 140字的限制
		et_content.addTextChangedListener(new TextLimitController(this,
				et_content, 140).getWatcher());
		et_content.setOnClickListener(this);
		btn_content_send = (Button) findViewById(R.id.btn_content_send);
		btn_content_send.setOnClickListener(this);
		// The logged-out hint text also acts as a flag, because onClick compares the hint with
		// this exact string to decide whether to open the login screen.
		if (PrefsStore.getInstance(this).getBoolean("login_status", this)) {
			et_content.setHint("回复内容");
		} else {
			et_content.setHint("您还未登陆,请先登陆");
		}
	}

	/**
	 * 网络请求的异步回调
	 **/
	@SuppressWarnings("deprecation")
	@Override
	public void HttpResult_Event(String result, Map<String, String> info) {
		// Hidden on every reply, including failures, so the first answer of any kind removes the
		// loading layout.
		rl_wait.setVisibility(View.GONE);
		try {
			// Network failure and timeout arrive as fixed message strings rather than JSON; both
			// stop the header and footer animations without checking which kind was pending.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				if (wait != null) wait.dismiss();
				list_content.stopRefresh();
				list_content.stopLoadMore();
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				if (wait != null) wait.dismiss();
				list_content.stopRefresh();
				list_content.stopLoadMore();
				ToastUtil.show2(this, "网络连接超时");
			} else {
				// The three fetch branches build the same model: getString for required keys, so a
				// missing one throws JSONException and the catch below drops the rest of that
				// page; optString for optional keys, which yields "" when absent.
				if (loadingtype == GETDATA) {// 加载所有评论
					JSONObject obj = new JSONObject(result);
					if (obj.getString("result").equals("OK")) {
						JSONArray array = obj.getJSONArray("comments");
						for (int i = 0; i < array.length(); i++) {
							JSONObject event = array.getJSONObject(i);
							Comment_Detail_Model model = new Comment_Detail_Model();
							model.setcommentID(event.getString("commentId"));
							model.setcontent(event.getString("content"));
							model.setsender(event.getString("sender"));
							model.setsenderIcon(event.getString("senderIcon"));
							model.setsendername(event.getString("sendername"));
							model.setsendTime(event.getString("sendTime"));
							model.setCommend(event.optString("commend"));
							model.setIsLike(event.optString("isLike"));
							model.setReplyCommentId(event.optString("replyCommentId"));
							model.setReplyName(event.optString("replyName"));
							model.setReplyWho(event.optString("replyWho"));
							// The item is flagged as the user's own when its sender equals the
							// stored user id; the user is read again from the store for each item.
							if (model.getsender().equals(
									PrefsStore.getInstance(this)
											.loadUser(this).getuserid()))
								model.setis_myself(true);
							else
								model.setis_myself(false);
							centerlist.add(model);
						}
					}
					// 生成适配器
					setAdapter();
				} else if (loadingtype == REFRESH) {// 刷新
					// The header stops before parsing, so it stops even when parsing throws.
					list_content.stopRefresh();
					JSONObject obj = new JSONObject(result);
					if (obj.getString("result").equals("OK")) {
						JSONArray array = obj.getJSONArray("comments");
						for (int i = 0; i < array.length(); i++) {
							JSONObject event = array.getJSONObject(i);
							Comment_Detail_Model model = new Comment_Detail_Model();
							model.setcommentID(event.getString("commentId"));
							model.setcontent(event.getString("content"));
							model.setsender(event.getString("sender"));
							model.setsenderIcon(event.getString("senderIcon"));
							model.setsendername(event.getString("sendername"));
							model.setsendTime(event.getString("sendTime"));
							model.setCommend(event.optString("commend"));
							model.setIsLike(event.optString("isLike"));
							model.setReplyCommentId(event.optString("replyCommentId"));
							model.setReplyName(event.optString("replyName"));
							model.setReplyWho(event.optString("replyWho"));
							if (model.getsender().equals(
									PrefsStore.getInstance(this)
											.loadUser(this).getuserid()))
								model.setis_myself(true);
							else
								model.setis_myself(false);
							// Each item goes to index i in turn, so the array order is kept at
							// the top of the list; for a reply [A, B] the list starts A, B.
							centerlist.add(i, model);
						}
					}
					// Runs even when result is not "OK", which leaves the list as it was.
					setAdapter();
				} else if (loadingtype == LOADMORE) {// 加载更多
					// The footer stops before parsing, for the same reason as in the refresh
					// branch.
					list_content.stopLoadMore();
					JSONObject obj = new JSONObject(result);
					if (obj.getString("result").equals("OK")) {
						JSONArray array = obj.getJSONArray("comments");
						for (int i = 0; i < array.length(); i++) {
							JSONObject event = array.getJSONObject(i);
							Comment_Detail_Model model = new Comment_Detail_Model();
							model.setcommentID(event.getString("commentId"));
							model.setcontent(event.getString("content"));
							model.setsender(event.getString("sender"));
							model.setsenderIcon(event.getString("senderIcon"));
							model.setsendername(event.getString("sendername"));
							model.setsendTime(event.getString("sendTime"));
							model.setCommend(event.optString("commend"));
							model.setIsLike(event.optString("isLike"));
							model.setReplyCommentId(event.optString("replyCommentId"));
							model.setReplyName(event.optString("replyName"));
							model.setReplyWho(event.optString("replyWho"));
							if (model.getsender().equals(
									PrefsStore.getInstance(this)
											.loadUser(this).getuserid()))
								model.setis_myself(true);
							else
								model.setis_myself(false);
							// Older comments are appended after the current last item, in reply
							// order.
							centerlist.add(model);
						}
					}
					// 生成适配器
					setAdapter();
				} else if (loadingtype == COMMENT) {// 评论
					// onClick creates and shows wait before sending a comment, so it is set on
					// this path.
					wait.dismiss();
					JSONObject obj = new JSONObject(result);
					if (obj.getString("result").equals("OK")) {
						// The server returns only the new commentId, so the local copy takes the
						// device clock in milliseconds as a decimal string for its send time.
						long timestamp = (new Date()).getTime();
						Comment_Detail_Model msg = new Comment_Detail_Model();
						msg.setis_myself(true);
						msg.setsender(muserModel.getuserid());
						// The text is read from the field here, before it is cleared below;
						// swapping these steps would store an empty comment.
						msg.setcontent(et_content.getText().toString());
						msg.setcommentID(obj.getString("commentId"));
						msg.setsendTime(timestamp + "");
						msg.setsendername(muserModel.getname());
						msg.setsenderIcon(muserModel.geticonPath());
						// New comments go to index 0, newest first, and the list scrolls to that
						// row.
						centerlist.add(0, msg);
						setAdapter();
						list_content.setSelection(0);
						et_content.setText("");
						et_content.setHint("评论内容");
						// After a successful post the input returns to plain-comment mode until a
						// reply is chosen again.
						REPLY_NOT_COMMENT = false;
					} else {
						ToastUtil.show2(this, "评论失败");
					}
					setAdapter();
				} else if (loadingtype == REPLY) {// 回复
					wait.dismiss();
					JSONObject obj = new JSONObject(result);
					if (obj.getString("result").equals("OK")) {
						long timestamp = (new Date()).getTime();
						Comment_Detail_Model msg = new Comment_Detail_Model();
						msg.setis_myself(true);
						msg.setsender(muserModel.getuserid());
						// The local copy uses the same "回复@name:" prefix that onClick sends, so
						// the shown text matches what was posted, with the name taken from
						// selectedComment.
						msg.setcontent("回复@"+selectedComment.getsendername()+":" + et_content.getText().toString());
						msg.setcommentID(obj.getString("commentId"));
						msg.setsendTime(timestamp + "");
						msg.setsendername(muserModel.getname());
						msg.setsenderIcon(muserModel.geticonPath());
						centerlist.add(0, msg);
						setAdapter();
						list_content.setSelection(0);
						et_content.setText("");
						et_content.setHint("评论内容");
						REPLY_NOT_COMMENT = false;
					} else {
						ToastUtil.show2(this, "评论失败");
					}
					setAdapter();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络请求的异步回调
	 **/
	@SuppressWarnings("deprecation")
	@Override
	public void HttpResult_Message_More(String result, Map<String, String> info) {
		try {
			// Only DELETE is handled here, since this is the only request kind sent through
			// MessageService.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject object = new JSONObject(result);
				if (loadingtype == DELETE) {// 删除评论
					if (object.getString("result").equals("OK")) {
						// Removes by the index recorded when the adapter's delete button was
						// pressed, then refreshes the list.
						centerlist.remove(delete_position);
						setAdapter();
					} else {
						ToastUtil.show2(this, "删除失败");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按钮监听器(删除评论监听用)
	 **/
	@Override
	public void comment_Detail_AdapterOnClickListener(int position) {
		// Kept for the confirm dialog's OK button, which looks up the comment id at this index.
		delete_position = position;
		// 删除自己的评论
		String title = "删除我的评论";
		String message = "确定";
		String message2 = "取消";
		// The three strings are the title and the confirm and cancel labels.
		dialog_delete = new DeleteConfirmDialog(this, R.style.MyDialog, title, message, message2);
		dialog_delete.show();
		dialog_delete.setListener(this);
	}

	/**
	 * Dialog中的监听器(删除评论)
	 **/
	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int btnid) {
		// The two button ids tell confirm from cancel; both dismiss the dialog first.
		switch (btnid) {
		case R.id.btn_cancel:
			if (dialog_delete != null) {
				dialog_delete.dismiss();
			}
			break;
		case R.id.btn_ok:
			if (dialog_delete != null) {
				dialog_delete.dismiss();
			}
			// 删除评论
			loadingtype = DELETE;
			// Built once and reused for later deletes; its Reply always reports DELETE.
			if (deleteRequest == null) {
				deleteRequest = new MessageService(this, new Reply(DELETE), null);
			}
			Comment_Detail_Model msg = centerlist.get(delete_position);
			// The server deletes the comment by its id within this event's "imageWall" channel.
			deleteRequest.deleteComment(msg.getcommentID(), "imageWall", eventid, null);
			break;
		default:
			break;
		}
	}
	/**
	 * Dialog中监听器(选择处理)
	 **/
	@Override
	public void dialog_SelectBtnOnClickListener(int position) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Set by whichever list listener opened the dialog, this decides whether position 0 means
		// "copy" or "send private message".
		switch (dialog_select_type) {
		case LONGCLICK: // 长按
			switch (position) {
			case 0:// 复制内容
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the comment at click_position; a long press on list position 0 leaves
				// click_position at its earlier value.
				cmb.setText(centerlist.get(click_position).getcontent());
				break;
			default:
				break;
			}
			break;
		case CLICK: // 点击
			// Read again from click_position, so selectedComment is the row that opened this
			// dialog.
			selectedComment = centerlist.get(click_position);
			switch (position) {
			case 0:// 发送私信
				// A private message to oneself is refused by comparing the sender id with the
				// stored user id.
				if (selectedComment.getsender().equals(
						muserModel.getuserid())) {
					ToastUtil.show2(this, "不能发私信给自己");
				} else {
					Intent intent = new Intent(this,
							Common_Message_Detail.class);
					intent.putExtra("title", selectedComment.getsendername());
					intent.putExtra("friend", selectedComment.getsender());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				}
				break;
			case 1:// 回复评论
				// The send button reads this flag to post a sub-comment to selectedComment instead
				// of a new top-level comment.
				REPLY_NOT_COMMENT = true;
				et_content.setHint("回复@" + selectedComment.getsendername());
				et_content.setActivated(true);
				et_content.setFocusable(true);
				et_content.setFocusableInTouchMode(true);
				et_content.requestFocus();
				// 打开软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput shows the keyboard when it is hidden and hides it when it is
				// shown.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 2:// 查看名片
				Intent intent = new Intent(this, Common_NameCard.class);
				intent.putExtra("friendid", selectedComment.getsender());
				startActivity(intent);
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

	/**
	 * 统一的onClick监听器
	 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_content:
			// Only the logged-out hint set in initView opens the login screen; a logged-in tap
			// does nothing here.
			if (et_content.getHint().equals("您还未登陆,请先登陆")) {
				startActivity(new Intent(this, NGO_Login.class));
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			break;
		case R.id.btn_content_send:// 评论与回复按钮
			// 检查输入内容
			if (et_content.getText().toString() == null || et_content.getText().toString().length() == 0) {
				ToastUtil.showSuccess(this, "请先输入内容");
				return;
			}
			// 弹出提示
			wait = new WaitingDialog(this, R.style.MyDialog, "评论中...");
			wait.show();
			if (REPLY_NOT_COMMENT) { // 回复评论
				loadingtype = REPLY;
				EventApiClient request = new EventApiClient(this, new Reply(REPLY), null);
				// The sub-comment carries the target's sender id, name and comment id, the picture
				// id, and the text with its reply prefix.
				request.postEventSubComment(
						selectedComment.getsender(),
						selectedComment.getsendername(),
						eventid,
						"imageWall",
						selectedComment.getcommentID(),
						pictureid,
						"回复@"+ selectedComment.getsendername()+":"+ et_content.getText().toString(),
						null);
			} else { // 评论
				loadingtype = COMMENT;
				EventApiClient request = new EventApiClient(this, new Reply(COMMENT), null);
				LogUtils.v("===param==" + muserModel.getuserid()
						+ muserModel.getname() + eventid + "imageWall"+0);
				// A top-level comment sends the stored user's id and name with the event id,
				// channel, picture id and typed text.
				request.postEventComment(muserModel.getuserid(),
						muserModel.getname(), eventid, "imageWall", pictureid, et_content
								.getText().toString(), null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 生命周期
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this comes first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_messagedetail);
		// Views are set up before initData starts the first fetch, whose reply uses rl_wait and
		// list_content.
		initView();
		initData();
		initActionBar();
	}

	/**
	 * 生命周期
	 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items, so the menu shows nothing beyond the home button.
		return true;
	}

	/**
	 * 点击监听器
	 **/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog_select_type = CLICK;
		LogUtils.v("Click==" + position);
		// List positions run one ahead of centerlist indexes, so position 3 maps to index 2;
		// position 0 opens no dialog.
		if (position >= 1) {
			if (centerlist.size() > position - 1) {
				selectedComment = centerlist.get(position - 1);
			}
			click_position = position - 1;
			ArrayList<String> keys = new ArrayList<String>();
			keys.add("发送私信");
			keys.add("回复评论");
			keys.add("查看名片");
			dialog = new Dialog_Select(this, R.style.MyDialog, keys);
			dialog.show();
			dialog.setDialog_SelectClickListener(this);
		}
	}

	/**
	 * 长按监听器
	 **/
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		dialog_select_type = LONGCLICK;
		// Unlike a click, a long press on position 0 still opens the copy dialog.
		if (position >= 1) {
			if (centerlist.size() > position - 1) {
				selectedComment = centerlist.get(position - 1);
			}
			click_position = position - 1;
		}
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("复制该消息");
		dialog = new Dialog_Select(this, R.style.MyDialog, keys);
		dialog.show();
		dialog.setDialog_SelectClickListener(this);
		return true;
	}

	/**
	 * 加载更多监听器
	 **/
	@Override
	public void onLoadMore() {
		loadingtype = LOADMORE;
		commentRequest = new EventApiClient(this, new Reply(LOADMORE), null);
		// Anchors on the last item's id with direction "after"; load-more is only enabled once
		// centerlist has at least 10 items.
		commentRequest.loadEventComments(eventid, "imageWall", pictureid, "",
				centerlist.get(centerlist.size() - 1).getcommentID(), "after", "10");
	}

	/**
	 * ActionBarItem点击监听器
	 **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Closing plays the reverse of the entry animation.
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * 下拉刷新监听器
	 **/
	@Override
	public void onRefresh() {
		// 获取比当前第一条更新的评论
		if (centerlist.size() != 0) {
			loadingtype = REFRESH;
			commentRequest = new EventApiClient(this, new Reply(REFRESH), null);
			// Anchors on the newest comment; an empty list has no anchor, so refresh then only
			// stops the header.
			commentRequest.loadEventComments(eventid, "imageWall", pictureid, "",
					centerlist.get(0).getcommentID(), "before", "10");
		} else {
			list_content.stopRefresh();
		}
	}

	/**
	 * 设置适配器
	 **/
	public void setAdapter() {
		// More than 9 items means at least one full page of 10 was loaded, so pulling up may find
		// more.
		if (centerlist.size() > 9) { // 够多的时候设置为拉到底就可以加载更多
			list_content.setPullLoadEnable(true);
		} else {
			list_content.setPullLoadEnable(false);
		}

		// 适配器
		if (adapter == null) { // 适配器
			// The adapter is created once around centerlist; later calls only call
			// notifyDataSetChanged.
			adapter = new Comment_Detail_Adapter(Common_Picture_Comment.this,
					centerlist);
			adapter.setComment_Detail_AdapterClickListener(this);
			list_content.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/** Hands a reply on under the loadingtype of the request that asked for it. */
	private class Reply implements HttpResultListener, MessageCallback {
		/**
		 * Fixed when the request is built, so the answer is read as the kind that was asked for.
		 */
		private final int type;

		Reply(int type) {
			this.type = type;
		}

		@Override
		public void HttpResult_Event(String result, Map<String, String> map) {
			// Writes the kind just before forwarding, overriding any value a later request left in
			// loadingtype.
			loadingtype = type;
			Common_Picture_Comment.this.HttpResult_Event(result, map);
		}

		@Override
		public void HttpResult_Message_More(String result, Map<String, String> map) {
			loadingtype = type;
			Common_Picture_Comment.this.HttpResult_Message_More(result, map);
		}
	}
}
