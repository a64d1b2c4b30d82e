/*
 * Shows a list of downloaded packages, each row built from a Downloaded_Package_Model as a picture
 * drawn from a resource id plus a name. getView inflates a row once and stores its looked-up views
 * in a FoodViewHolder kept in the view's tag. Recycled rows reuse that holder, so only the picture
 * and name are rebound per position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Downloaded_Package_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Downloaded_Package_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The caller's list itself is kept, so the count and rows follow whatever it holds when the
	 * list view next asks.
	 */
	private ArrayList<Downloaded_Package_Model> foodlist;
	private Context mcontext;

	public Downloaded_Package_Adapter(ArrayList<Downloaded_Package_Model> data,Context context) {

		inflater = LayoutInflater.from(context);
		mcontext = context;
		foodlist = data;
	}

	@Override
	public int getCount() {
		return foodlist.size();
	}

	@Override
	public Object getItem(int position) {
		return foodlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodViewHolder foodviewholder=null;
		if (convertView == null) {
			foodviewholder = new FoodViewHolder(this);
			// Inflating without a parent drops the layout root's own size settings, so the picture
			// and row sizes are set in code below.
			convertView = inflater.inflate(R.layout.yun2_downloaded_package_item, null);
			foodviewholder.image = (View) convertView.findViewById(R.id.image);
			int size = (int) (ScreenUtil.dpToPx(mcontext, 50.0));
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size, size);
			foodviewholder.image.setLayoutParams(layout);
			foodviewholder.name = (TextView) convertView.findViewById(R.id.name);
			
			// Row height is a third of the screen width in pixels by integer division, e.g. 1080
			// gives 360.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AppConstants.screenWidth/3));
			convertView.setTag(foodviewholder);

		} else {
			foodviewholder = (FoodViewHolder) convertView.getTag();
		}
		Downloaded_Package_Model model= foodlist.get(position);
	    foodviewholder.image.setBackgroundResource(model.getfoodimageid());
	    foodviewholder.name.setText(model.getfoodname());
		return convertView;
	}
	
}
