/*
 * Lists Dialog_Change_Model people in mywidget_dialog_change_item rows with an avatar, name,
 * optional post, and either an "added" view or a checkbox. Checkbox states live in the static
 * isSelected map, keyed by position and filled with false for each position by init when the
 * adapter is constructed. Because the map is static, each new adapter replaces the one every other
 * piece of code sees. getView only reads the map.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltaro.gao.data_model.Dialog_Change_Model;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;

public class Dialog_Change_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Keys run from 0 to mylist.size() minus 1 as filled by init; every construction replaces this
	 * map.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	private ArrayList<Dialog_Change_Model> mylist;
	private String[] keyString = null;
	private String itemName = null;
	private String itemPost = null;
	private String itemPicture = null;
	private int[] idValue = null;

	public Dialog_Change_Adapter(Context context,
			ArrayList<Dialog_Change_Model> mylist) {
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.mylist = mylist;
		this.init();
	}

	public int getCount() {
		return mylist.size();
	}

	public Object getItem(int position) {
		return mylist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DialogChangeViewHolder holder = null;
		if (null == convertView) {
			holder = new DialogChangeViewHolder(this);
			convertView = mInflater.inflate(R.layout.mywidget_dialog_change_item,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.post);
			holder.avatarView = (CircularImage) convertView
					.findViewById(R.id.head);	
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_added);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_cb);
			// Both views start hidden at inflation; getView then sets their visibility on every
			// bind.
			holder.subtitleView.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (DialogChangeViewHolder) convertView.getTag();
		}
		Dialog_Change_Model model = mylist.get(position);
		// The ImageLoader singleton is given the avatar view, the picture URL and the pic_people
		// resource.
		ImageLoader.getInstance(mContext).display(holder.avatarView, model.getpicture(), R.drawable.pic_people);
		holder.nameView.setText(model.getname());
		// An empty post hides the post view entirely instead of leaving a blank line.
		if(!model.getpost().equals("")){
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(model.getpost());
		}else {
			holder.titleView.setVisibility(View.GONE);
		}
		// "1" shows the added view and hides the checkbox; any other string shows the checkbox.
		if (model.getisAdded().equals("1")) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.subtitleView.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// The map's Boolean is unboxed here, so a position must already have an entry; init
			// has to be run again whenever mylist grows.
			holder.checkBox.setChecked(isSelected.get(position));
		}
		return convertView;
	}

	public void init() {
		// A fresh map per call resets every position to unchecked.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mylist.size(); i++) {
			isSelected.put(i, false);
		}
	}

}
