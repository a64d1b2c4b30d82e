/*
 * Shows a conversation. Each Message_Detail_Model is drawn in one of two halves of the same row
 * layout, chosen by getis_from_or_to, and the other half is hidden. A timestamp line appears above
 * a message unless TimeFormatter.isWithinFiveMinutes holds for it and the previous message, so the
 * first message always has one. Avatars come from a DrawableLoader that receives this adapter as
 * its listener, and both onImageLoaded overloads rebind all rows.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Message_Detail_Model;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Messagedetail_Adapter extends BaseAdapter implements
		ImageLoadListener, BitmapLoadListener {
	private Context context;
	private ArrayList<Message_Detail_Model> milist;
	MessageDetailAdapterClickListener joinClickListener;
	private DrawableLoader imageloader;

	public Messagedetail_Adapter(Context context,
			ArrayList<Message_Detail_Model> messageList) {

		this.context = context;
		this.milist = messageList;
		if (null == imageloader) {
			imageloader = new DrawableLoader(context);
		}
	}

	@Override
	public int getCount() {
		return milist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageDetailViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageDetailViewHolder(this);
			// A new row looks up the views of both halves once and keeps them in the holder tag
			// for reuse.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.common_messagedetail_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_time_from);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_from);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.iv_from);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_from);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_to);
			holder.topLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_to);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_to);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_to);
			convertView.setTag(holder);
		} else {
			holder = (MessageDetailViewHolder) convertView.getTag();
		}

		Message_Detail_Model model = milist.get(position);
		// True selects the from half (ll_from, iv_from, tv_from, tv_time_from); the to half is
		// hidden further down.
		if (model.getis_from_or_to()) { // from
			// Made visible first because a recycled row may have had its timestamp hidden by the
			// five-minute check.
			holder.titleText.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.nameText.setText(model.getmessage());
			// Only the message directly before is compared. A run of messages, each close to the
			// one before it, therefore shows a single timestamp at its start, even if the run
			// spans longer overall.
			if (position > 0) {
				if (TimeFormatter.isWithinFiveMinutes(
						TimeFormatter.formatDateTimeString(milist
								.get(position - 1).getcreateTime()),
						TimeFormatter.formatDateTimeString(model
								.getcreateTime()))) {
					holder.titleText.setVisibility(View.GONE);
				} else {
					holder.titleText.setText(TimeFormatter
							.formatPostTime(model.getcreateTime()));
				}

			} else {
				holder.titleText.setText(TimeFormatter.formatPostTime(model
						.getcreateTime()));
			}
			holder.timeText.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.GONE);
			// A cached avatar is shown at once; otherwise the view keeps its current image until
			// onImageLoaded rebinds.
			Drawable drawable = imageloader.loadDrawable(model.getsenderImage(), this);
			if (drawable != null) {
				holder.avatarImage.setImageDrawable(drawable);
			}
			holder.avatarImage
					.setOnClickListener(new MessageDetailFromClickListener(this));
		} else {
			// The to half mirrors the from half, using tv_time_to, rl_to, iv_to and tv_to.
			holder.timeText.setVisibility(View.VISIBLE);
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.contentText.setText(model.getmessage());
			if (position > 0) {
				if (TimeFormatter.isWithinFiveMinutes(
						TimeFormatter.formatDateTimeString(milist
								.get(position - 1).getcreateTime()),
						TimeFormatter.formatDateTimeString(model
								.getcreateTime()))) {
					holder.timeText.setVisibility(View.GONE);
				} else {
					holder.timeText.setText(TimeFormatter.formatPostTime(model
							.getcreateTime()));
				}
			} else {
				holder.timeText.setText(TimeFormatter.formatPostTime(model
						.getcreateTime()));
			}

			// Hiding the from half here is what keeps a recycled from row from showing both
			// halves.
			holder.titleText.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			Drawable drawable = imageloader.loadDrawable(model.getsenderImage(), this);
			if (drawable != null) {
				holder.iconImage.setImageDrawable(drawable);
			}
			holder.iconImage
					.setOnClickListener(new MessageDetailToClickListener(this));
		}
		return convertView;
	}

	/**
	 * Both load callbacks only call notifyDataSetChanged, so getView runs again for the visible
	 * rows.
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		notifyDataSetChanged();
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		notifyDataSetChanged();
	}

	public void setMessage_Detail_AdapterClickListener(
			MessageDetailAdapterClickListener listener) {
		joinClickListener = listener;
	}
}
