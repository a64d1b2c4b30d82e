/*
 * Shows one card-exchange notice from a list of messages as a card with a title, a line naming the
 * sender, two buttons and a delete icon. newInstance packs the position and the list into
 * arguments, and onCreate unpacks them. onCreateView binds the views, fills the text and attaches
 * the click and touch listeners. Clicks are reported to an OnToggleCallback that the host sets.
 * Touch positions are kept in two fields that NoticeTouchListener reads and writes.
 */
package com.taltaro.gao.view.yun2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class NoticeCardFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so every instance shares it. newInstance sets it and onCreate overwrites it with the
	 * host activity; NoticeTouchListener uses it to load its animation.
	 */
	static Context context;

	private Activity activity;

	private int index;

	private ArrayList<Message_Model> messages;

	private LinearLayout cardLayout;

	private TextView titleView;

	private TextView messageView;

	private Button okButton;

	private Button cancelButton;

	private ImageView deleteView;

	private OnToggleCallback callback;
	
	/**
	 * Written only by NoticeTouchListener: the Y at touch down goes into touchEndY and the latest
	 * move Y into touchStartY.
	 */
	float touchStartY = 0F;
	float touchEndY = 0F;

	static NoticeCardFragment newInstance(Context context, int index, ArrayList<Message_Model> messages) {

		NoticeCardFragment.context = context;

		NoticeCardFragment fragment = new NoticeCardFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putSerializable("dateList", messages);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs onCreate to have set messages and index first; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	private void fillContent() {
		titleView.setText("交换名片");
		messageView.setText(messages.get(index).getsenderName() + "想与你交换名片");
	}

	private boolean handled = false;

	public void markHandled() {
		if (!handled) {
			handled = true;
		}
	}

	public void setCallback(OnToggleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// OK and cancel both report false with this card's index, and only the delete icon reports
		// true. If no callback is set, clicks do nothing.
		switch (v.getId()) {
		case R.id.btn_ok:
			if (callback != null){
					callback.onToggle(false, index);
			}
			break;
		case R.id.btn_cancel:
			if (callback != null){
					callback.onToggle(false, index);
			}
			break;
		case R.id.iv_delete:
			if (callback != null){
					callback.onToggle(true, index);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		context = (NGO_Package_Notice) getActivity();
		activity = (Activity) context;
		Bundle args = getArguments();
		index = args.getInt("index");
		messages = (ArrayList<Message_Model>) args.getSerializable("dateList");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_notice_fragment, null);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		messageView = (TextView) view.findViewById(R.id.tv_message);
		okButton = (Button) view.findViewById(R.id.btn_ok);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		deleteView = (ImageView) view.findViewById(R.id.iv_delete);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		fillContent();
		cardLayout = (LinearLayout) view.findViewById(R.id.ll_dialog);
		// The listener returns false, so touches on the card still reach its other handlers.
		cardLayout.setOnTouchListener(new NoticeTouchListener(this));
		return view;
	}

}
