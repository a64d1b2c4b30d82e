/*
 * Binds Center_Mode entries into center_list_item rows that show the supplier name, a distance
 * line parsed as HTML, and an event count that appears only when one is present. Recycled rows
 * reuse a CenterListViewHolder taken from the view tag.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Center_List_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<Center_Mode> milist;
	private AvatarImageLoader loader;

	public Center_List_Adapter(Context context, ArrayList<Center_Mode> milist) {
		this.context = context;
		this.milist = milist;
		// In a new instance the field is still null here, so a loader is always created.
		if (loader == null) {
			loader = new AvatarImageLoader(this.context);
		}
	}

	@Override
	public int getCount() {
		return this.milist.size();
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
		CenterListViewHolder holder = null;
		if (convertView == null) {
			holder = new CenterListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.center_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_time_position);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_eventcount);
			convertView.setTag(holder);
		} else {
			holder = (CenterListViewHolder) convertView.getTag();
		}
		Center_Mode mode = milist.get(position);
		holder.titleView.setText(mode.getSupplyerName());
		// Html.fromHtml renders any markup in the distance string as styled text instead of
		// showing the tags.
		holder.subtitleView.setText(Html.fromHtml(mode.getDistance()));
		// An empty count hides the view. Otherwise "3" is shown as "共3个活动" ("3 events in total").
		// Visibility is set in both branches so a recycled row never keeps the previous row's
		// state.
		if (mode.getSupplyerEventCount().equals("")) {
			holder.countView.setVisibility(View.GONE);
		} else {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText("共" + mode.getSupplyerEventCount() + "个活动");
		}
		return convertView;
	}
}
