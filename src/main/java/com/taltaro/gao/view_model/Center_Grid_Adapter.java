/*
 * Shows each Center_Mode's supplier name in a center_grid_item cell, reusing recycled cells
 * through a CenterGridViewHolder kept in the view tag.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Center_Grid_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<Center_Mode> milist;

	public Center_Grid_Adapter(Context context, ArrayList<Center_Mode> milist) {
		this.context = context;
		this.milist = milist;
	}

	@Override
	public int getCount() {
		return milist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position and getItemId returns 0 for every position, so callers
		// must read milist directly to find the clicked entry.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CenterGridViewHolder holder;
		if (convertView == null) {
			holder = new CenterGridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.center_grid_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (CenterGridViewHolder) convertView.getTag();
		}
		// Only the name is rebound, which is enough because the cell has no other per-row state.
		holder.titleView.setText(milist.get(position).getSupplyerName());
		return convertView;
	}
}
