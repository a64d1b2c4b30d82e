/*
 * Binds a list of NGO_Activity_Experience_Model entries into personal1_activity_experience_item
 * rows for an AdapterView. Each row either shows only the title view, when is_show_unpublic is
 * true, or shows the full item, where click_type decides whether the divider and the two-button
 * action area appear and which listener classes the buttons get. Avatars come from a
 * DrawableLoader that receives this adapter as its ImageLoadListener, and onImageLoaded calls
 * notifyDataSetChanged so visible rows are bound again and ask the loader once more. The list is
 * stored by reference, so a caller that changes it must call notifyDataSetChanged itself.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.NGO_Activity_Experience_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Activity_Experience_Adapter extends BaseAdapter implements
		ImageLoadListener {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Same list object the caller passed in; getCount and getView read it directly on every call.
	 */
	private ArrayList<NGO_Activity_Experience_Model> mylist;
	/**
	 * Package-private and filled only by setActivity_Experience_AdapterClickListener, so classes
	 * in this package that are handed this adapter can reach it.
	 */
	ExperienceItemClickListener joinClickListener;
	private DrawableLoader loader;

	public Activity_Experience_Adapter(Context context,
									   ArrayList<NGO_Activity_Experience_Model> mylist) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mylist = mylist;
		// In a new instance the field is still null at this point, so every adapter creates its
		// own DrawableLoader.
		if (loader == null) {
			loader = new DrawableLoader(context);
		}
	}

	public int getCount() {
		return mylist.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position rather than the model, so callers must index mylist
		// themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ExperienceViewHolder holder = null;
		// Views are inflated and their children looked up only once; the holder is stored in the
		// view tag and reused when the list recycles the row.
		if (null == convertView) {
			holder = new ExperienceViewHolder(this);
			// With a null root, the layout_ attributes on the layout's root element are not turned
			// into LayoutParams during inflation.
			convertView = mInflater.inflate(
					R.layout.personal1_activity_experience_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_unpublic);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_action);
			holder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			holder.timeView = (TextView) convertView.findViewById(R.id.date);
			holder.countView = (TextView) convertView
					.findViewById(R.id.date_address);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.leftButton = (Button) convertView
					.findViewById(R.id.btn_unpublic);
			holder.rightButton = (Button) convertView
					.findViewById(R.id.btn_delete);
			holder.divider = (View) convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ExperienceViewHolder) convertView.getTag();
		}
		// Any exception while binding is printed and the row is returned in whatever state it
		// reached, which can include content left from a recycled row.
		try {
			NGO_Activity_Experience_Model mNmodel = mylist.get(position);
			// 如果为不公开标签显示
			if (mNmodel.getis_show_unpublic()) {
				holder.divider.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.VISIBLE);
			}
			// 不为不公开标签显示
			else {
				holder.titleView.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.VISIBLE);
				// click_type==0
				if (mNmodel.getclick_type() == 0) {
					holder.divider.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.GONE);
				}
				// click_type==1
				else if (mNmodel.getclick_type() == 1) {
					holder.divider.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					// Label "不公开" ("not public"). Both listeners are built with this adapter and
					// the current position, so a recycled row always carries its new position.
					holder.leftButton.setText("不公开");
					holder.leftButton
							.setOnClickListener(new ExperienceClickListener(
									this, position));
					holder.rightButton
							.setOnClickListener(new ExperienceDeleteClickListener(
									this, position));
				}
				// click_type==2
				else if (mNmodel.getclick_type() == 2) {
					holder.divider.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					// Label "公开" ("public"), with the unpublish listener on the left button and
					// the second delete listener on the right button.
					holder.leftButton.setText("公开");
					holder.leftButton
							.setOnClickListener(new ExperienceUnpublishClickListener(
									this, position));
					holder.rightButton
							.setOnClickListener(new ExperienceDeleteClickListener2(
									this, position));
				}
				holder.nameView.setText(mNmodel.getexhibitName());
				// loadDrawable may return null, in which case the ImageView keeps its previous
				// drawable; this adapter is passed so a later load triggers onImageLoaded.
				Drawable avatar_dr = loader
						.loadDrawable(mNmodel.geteventIcon(), this);
				if (avatar_dr != null) {
					holder.avatarView.setImageDrawable(avatar_dr);
				}
				// A click anywhere on the row gets its own listener for this position.
				convertView
						.setOnClickListener(new ExperienceCommentClickListener(
								this, position));
				holder.countView.setText(mNmodel.getaddress());
				// Both times are turned into strings by concatenating them with "" before
				// formatting. The result reads "begin 至  end", where 至 means "to".
				holder.timeView.setText(TimeFormatter.formatDate(""
						+ mNmodel.getbeginTime())
						+ " 至  "
						+ TimeFormatter.formatDate(""
								+ mNmodel.getendTime()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	// item的类型数，即布局的种类
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// Both arguments are ignored; every row is rebound rather than only the one that uses
		// imageUrl.
		this.notifyDataSetChanged();
	}

	public void setActivity_Experience_AdapterClickListener(
			ExperienceItemClickListener listener) {
		this.joinClickListener = listener;

	}
}
