/*
 * Fragment showing a friend's card: signature, phone, email, weibo and weixin values. Each field
 * is filled, and its action control shown, only when the value is non-empty. The friend model
 * comes from the arguments in onCreateView, and onActivityCreated binds and fills the views. Taps
 * dial the number, open an email chooser, or copy an account to the clipboard.
 */
package com.taltaro.gao.view.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.util.EmailValidator;

public class NameCardDetailFragment extends Fragment implements
		View.OnClickListener {

	private ImageView phoneIcon, emailIcon, weiboIcon, weixinIcon;
	private TextView phoneText, emailText, weiboText, weixinText, signText,
			copyWeiboText, copyWeixinText;
	private View rootView;

	private Activity activity;
	private Friend_Model friend;
	private boolean filled = false;

	/**
	 * Static and shared by all instances; newInstance and onCreateView both set it, and it
	 * supplies the context for toasts and the clipboard service.
	 */
	private static Context appContext;

	/**
	 * A null model is left out of the arguments, so friend stays null and fillViews leaves the
	 * views untouched.
	 */
	static NameCardDetailFragment newInstance(Context context, Friend_Model model) {
		NameCardDetailFragment f = new NameCardDetailFragment();
		appContext = context;

		Bundle args = new Bundle();
		if (model != null)
			args.putSerializable("friend_model", model);
		f.setArguments(args);

		return f;
	}

	private void bindViews() {
		signText = (TextView) rootView.findViewById(R.id.tv_sign);
		phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
		emailText = (TextView) rootView.findViewById(R.id.tv_email);
		weiboText = (TextView) rootView.findViewById(R.id.tv_weibo);
		weixinText = (TextView) rootView.findViewById(R.id.tv_weixin);
		phoneIcon = (ImageView) rootView.findViewById(R.id.iv_phone);
		emailIcon = (ImageView) rootView.findViewById(R.id.iv_email);
		copyWeiboText = (TextView) rootView.findViewById(R.id.tv_copyweibo);
		copyWeixinText = (TextView) rootView.findViewById(R.id.tv_copyweixin);
		weiboIcon = (ImageView) rootView.findViewById(R.id.iv_weibo);
		weixinIcon = (ImageView) rootView.findViewById(R.id.iv_weixin);

		phoneIcon.setOnClickListener(this);
		emailIcon.setOnClickListener(this);
		copyWeiboText.setOnClickListener(this);
		copyWeixinText.setOnClickListener(this);
		weiboIcon.setOnClickListener(this);
		weixinIcon.setOnClickListener(this);
	}

	/**
	 * Each getter's result must be non-null, as equals is called on it directly; empty values
	 * leave the view as laid out.
	 */
	private void fillViews() {
		if (friend != null) {

			if (!friend.getsign().equals(""))
				signText.setText(friend.getsign());

			if (!friend.getphoneNumber().equals("")) {
				phoneText.setText(friend.getphoneNumber());
				phoneIcon.setVisibility(View.VISIBLE);
			}
			if (!friend.getemail().equals("")) {
				emailText.setText(friend.getemail());
				emailIcon.setVisibility(View.VISIBLE);
			}
			if (!friend.getweibo().equals("")) {
				weiboText.setText(friend.getweibo());
				copyWeiboText.setVisibility(View.VISIBLE);
			}
			if (!friend.getweixin().equals("")) {
				weixinText.setText(friend.getweixin());
				copyWeixinText.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Only this method sets filled, so its first call fills the views again after
	 * onActivityCreated has filled them, and later calls do nothing.
	 */
	public void showDetails() {
		if (!filled) {
			fillViews();
			filled = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		fillViews();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ACTION_DIAL opens the dialer with the number entered instead of placing the call; any
		// failure to start it is caught and printed.
		case R.id.iv_phone:
			if (!friend.getphoneNumber().equals("")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:"
							+ friend.getphoneNumber());
					intent.setData(data);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.iv_email:
			try {
				// Only an address passing EmailValidator opens the chooser; a non-empty invalid
				// one shows an error toast, and an empty one does nothing.
				if (EmailValidator.isValid(friend.getemail())) {
					String[] email = { friend.getemail() };
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("plain/text");
					// EXTRA_EMAIL takes a String array, so the single address is wrapped in a
					// one-element array.
					intent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
					startActivity(Intent.createChooser(intent, "请选择客户端"));
				} else {
					if (!friend.getemail().equals(""))
						ToastUtil.show2(appContext, "邮箱格式错误");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_copyweibo:
			if (!friend.getweibo().equals("")) {
				ClipboardManager cmb = (ClipboardManager) appContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(friend.getweibo()); // 复制
				ToastUtil.showSuccess(appContext, "微博账号已复制到剪切板！");
			}
			break;
		case R.id.tv_copyweixin:
			if (!friend.getweixin().equals("")) {
				ClipboardManager cmb = (ClipboardManager) appContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(friend.getweixin()); // 复制
				ToastUtil.showSuccess(appContext, "微信账号已复制到剪切板！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.common_namecard_detail, null);
		// The host must be Common_NameCard, or this cast throws ClassCastException.
		appContext = (Common_NameCard) getActivity();
		activity = (Activity) appContext;
		Bundle args = getArguments();
		friend = (Friend_Model) args.getSerializable("friend_model");
		return rootView;
	}

}
