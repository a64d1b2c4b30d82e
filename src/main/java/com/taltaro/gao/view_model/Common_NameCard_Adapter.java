/*
 * Shows each Event_Model as a common_namecard_item row with its name, a line combining the
 * formatted date range with the address, and an event icon. The icon is loaded through the
 * ImageLoader singleton together with the pic_logo_event resource. setNotify swaps the whole list
 * reference and refreshes the view.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Event_Model;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Common_NameCard_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<Event_Model> milist;

	public Common_NameCard_Adapter(Context context,
								   ArrayList<Event_Model> milist) {
		this.context = context;
		this.milist = milist;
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
		CommonNameCardViewHolder holder;
		// Inflation and binding both sit inside the try; on any exception the trace is printed and
		// whatever convertView holds at that point is returned.
		try {
			if (convertView == null) {
				holder = new CommonNameCardViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.common_namecard_item, null);
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.iv_head);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_time_position);
				convertView.setTag(holder);
			} else {
				holder = (CommonNameCardViewHolder) convertView.getTag();
			}
			Event_Model model = milist.get(position);
			holder.nameView.setText(model.getexhibitName());
			// Formats the line as "begin至end" followed by four spaces and the address, where 至
			// means "to".
			holder.titleView.setText(TimeFormatter.formatDate(model
					.getbeginTime())
					+ "至"
					+ TimeFormatter.formatDate(model.getendTime())
					+ "    " + model.getaddress());
			ImageLoader.getInstance(context).display(holder.avatarView,
					model.geteventIcon(), R.drawable.pic_logo_event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 更新数据
	 */
	public void setNotify(ArrayList<Event_Model> milist) {
		// Replaces the reference rather than copying it, then calls the base class to refresh, so
		// later changes to the passed list show up on the next refresh.
		this.milist = milist;
		super.notifyDataSetChanged();
	}
}
