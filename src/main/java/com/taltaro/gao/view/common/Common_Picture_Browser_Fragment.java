/*
 * Drives the picture pager inside Common_Picture_Browser and the bar beneath it: page number, like
 * count and icon, and the comment, save and owner-only delete buttons. Its data comes from the
 * host activity's getters in onCreateView, and the pager's adapter and page listener are built
 * with this fragment. Likes and deletes go through EventApiClient with this fragment as the result
 * listener. pendingAction records which request went out last, so HttpResult_Event can tell the
 * two replies apart. A delete is sent only after the confirmation dialog calls back with its OK
 * button.
 */
package com.taltaro.gao.view.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

// 图片的浏览
public class Common_Picture_Browser_Fragment extends Fragment implements
		View.OnClickListener, HttpResultListener, DeleteClickListener {

	Common_Picture_Browser browser;
	Context context;
	LayoutInflater inflater;
	private ViewPager viewPager;
	/**
	 * Index of the shown picture in pictureModels; starts at the host's position and selects the
	 * page label, button states and request target.
	 */
	int currentIndex;
	ArrayList<String> pictureUrls;
	private ArrayList<String> pictureNames;
	ArrayList<Schedule_Picture_Model> pictureModels;
	Schedule_Picture_Model currentPicture;
	TextView pageNumber;
	Button likeButton;
	Button commentButton;
	Button deleteButton;
	private EventApiClient request;
	/**
	 * Mirrors the shown picture's isLike flag; HttpResult_Event flips it on each successful like
	 * reply to choose between unliking and liking.
	 */
	boolean liked = false;
	private int commentCount;
	WaitingDialog loadingDialog;
	DeleteConfirmDialog deleteDialog;

	// 当前网络请求的类型：点赞或删除
	private int pendingAction = 0;
	/**
	 * Values compared against pendingAction: 0 marks a like request, 1 a delete request.
	 */
	private int likeAction = 0;
	private int deleteAction = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields hold the host activity; the cast means this fragment can only be attached to
		// Common_Picture_Browser.
		context = (Common_Picture_Browser) getActivity();
		browser = (Common_Picture_Browser) getActivity();
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_picture_browser_bottom,
				null);
		// 初始化数据
		this.inflater = inflater;
		currentIndex = browser.getPosition();
		pictureUrls = browser.getPictureUrls();
		pictureNames = browser.getPictureNames();
		// This is the host's own list object, so like counts written into it later are seen by
		// anything else holding that list.
		pictureModels = browser.getPictureModels();
		System.out.println("选中的位置:" + currentIndex + "和集合的大小：" + pictureUrls);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("图片浏览");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("图片浏览");
	}

	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingDialog = new WaitingDialog(browser, R.style.MyDialog, "加载中");
		loadingDialog.show();
		viewPager = (ViewPager) view.findViewById(R.id.pic_viewpager);
		viewPager.setAdapter(new PicturePagerAdapter(this));
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new PictureBrowserPageListener(this));
		deleteButton = (Button) view.findViewById(R.id.btn_delete);
		// The delete button shows only when the starting picture's isOwner string is exactly
		// "true".
		deleteButton.setOnClickListener(this);
		// 删除自己上传的照片
		if (pictureModels.get(currentIndex).getIsOwner().equals("true")) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		pageNumber = (TextView) view.findViewById(R.id.pageno);
		likeButton = (Button) view.findViewById(R.id.btn_like);
		commentButton = (Button) view.findViewById(R.id.btn_comment);
		likeButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		view.findViewById(R.id.iv_save).setOnClickListener(this);
		// The label is one-based: index 2 with five URLs shows "3/5".
		pageNumber.setText((currentIndex + 1) + "/" + pictureUrls.size());
		likeButton
				.setText(pictureModels.get(currentIndex).getCommend() != null ? pictureModels
						.get(currentIndex).getCommend() : "0");
		commentButton.setText(pictureModels.get(currentIndex).getComment());
		// An isLike of "1" selects the pink icon and sets liked; any other value keeps the white
		// icon.
		if (pictureModels.get(currentIndex).getIsLike().equals("1")) {
			// 此时显示为粉色
			liked = true;
			Drawable img = this.getResources().getDrawable(
					R.drawable.icon_zan_pink);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first or the icon would not appear.
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			likeButton.setCompoundDrawables(img, null, null, null);
		} else {
			// 此时显示为白色
			Drawable img = this.getResources().getDrawable(
					R.drawable.icon_zan_white);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			likeButton.setCompoundDrawables(img, null, null, null);
		}
		// The starting picture; the like, comment and delete actions all target this model.
		currentPicture = pictureModels.get(currentIndex);
	}

	private boolean canSave = true;

	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_save:
			// Only the first tap shows the saved-path toast; canSave then stays false and later
			// taps show the already-downloaded toast.
			if (canSave) {
				ToastUtil.showSuccess(browser, "图片已经保存到SDCard/gao/images/head中");
				canSave = false;
			} else {
				ToastUtil.showSuccess(browser, "图片已经下载");
			}
			break;
		case R.id.btn_like:
			// Set before sending so the shared reply handler treats the response as a like toggle.
			pendingAction = likeAction;
			// 获取对应的标识id
			request = new EventApiClient(browser, this, null);
			request.postLike(currentPicture.getImageID(), "2");
			break;
		case R.id.btn_back:
			browser.finish();
			browser.overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		case R.id.btn_comment:
			// The comment screen gets the picture's exhibit id under "eventid" and its image id
			// under "pictureid".
			Intent intent = new Intent(browser, Common_Picture_Comment.class);
			intent.putExtra("eventid", currentPicture.getExhibitId());
			intent.putExtra("pictureid", currentPicture.getImageID());
			startActivity(intent);
			browser.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.btn_delete:
			deleteDialog = new DeleteConfirmDialog(context, R.style.MyDialog,
					"是否删除该图片", "确定", "取消");
			deleteDialog.show();
			// The listener is this fragment, so the dialog's OK and cancel buttons land in
			// dialog_DeleteClickListenerBtnOnClickListener.
			deleteDialog.setListener(this);
			break;
		default:
			break;
		}
	}

	// 网络请求等
	@Override
	public void HttpResult_Event(String result, Map<String, String> header) {
		try {
			// Failure and timeout arrive as these constant strings; any other text is parsed as
			// JSON, and a null result or bad JSON ends in the catch below with no UI change.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(browser, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(browser, "网络连接超时");
			} else {
				if (pendingAction == likeAction) {
					// 点赞的处理
					if (currentPicture.getCommend() != null
							&& !currentPicture.getCommend().equals("")) {
						// The count is read from the model on every reply; null or empty counts as
						// 0, while non-numeric text throws into the catch.
						commentCount = Integer.parseInt(currentPicture
								.getCommend());
					} else {
						commentCount = 0;
					}
					JSONObject jObject = new JSONObject(result);
					if (jObject.getString("result").equals("OK")) {
						// 恢复原来的白颜色，数量-1
						if (liked) {
							// A successful toggle while liked undoes the like: a stored count of
							// "5" becomes "4", with isLike "0" and the white icon.
							liked = false;
							commentCount--;
							// 更新模型以及显示信息
							pictureModels.get(currentIndex).setCommend(
									commentCount + "");
							pictureModels.get(currentIndex).setIsLike("0");
							Drawable img = this.getResources().getDrawable(
									R.drawable.icon_zan_white);
							img.setBounds(0, 0, img.getMinimumWidth(),
									img.getMinimumHeight());
							likeButton.setCompoundDrawables(img, null, null,
									null);
							likeButton.setText(commentCount + "");
							ToastUtil.showSuccess(browser, "取消赞成功");
						} else {
							// 此时为粉色，并且数量+1
							liked = true;
							// Liking from "5" writes "6", isLike "1" and the pink icon.
							commentCount++;
							// 更新模型以及显示信息
							pictureModels.get(currentIndex).setCommend(
									commentCount + "");
							pictureModels.get(currentIndex).setIsLike("1");
							Drawable img = this.getResources().getDrawable(
									R.drawable.icon_zan_pink);
							img.setBounds(0, 0, img.getMinimumWidth(),
									img.getMinimumHeight());
							likeButton.setCompoundDrawables(img, null, null,
									null);
							likeButton.setText(commentCount + "");
							ToastUtil.showSuccess(browser, "点赞成功");
						}
					}
				} else if (pendingAction == deleteAction) {
					JSONObject jObject = new JSONObject(result);
					// Only an "OK" result closes the host activity; any other result leaves the
					// picture shown.
					if (jObject.getString("result").equals("OK")) {
						// 删除成功后，返回到上一层
						browser.finish();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int clickId) {
		switch (clickId) {
		case R.id.btn_ok:
			deleteDialog.dismiss();
			// Recorded before sending so the reply is read as a delete result.
			pendingAction = deleteAction;
			request = new EventApiClient(browser, this, null);
			request.deleteImageWallPicture(currentPicture.getImageID());
			break;
		case R.id.btn_cancel:
			deleteDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
