/*
 * Shows ticket options from Dialog_Ticket_Model entries as a name plus a price in yuan, hiding the
 * price view for free tickets. Recycled rows reuse a DialogTicketViewHolder taken from the view
 * tag.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltaro.gao.data_model.Dialog_Ticket_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Dialog_Ticket_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Dialog_Ticket_Model> mylist;

	public Dialog_Ticket_Adapter(Context context,
			ArrayList<Dialog_Ticket_Model> mylist) {
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.mylist = mylist;
	}

	public int getCount() {
		return mylist.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DialogTicketViewHolder holder = null;
		if (null == convertView) {
			holder = new DialogTicketViewHolder(this);
			convertView = mInflater.inflate(
					R.layout.mywidget_dialog_ticket_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_select);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (DialogTicketViewHolder) convertView.getTag();
		}
		Dialog_Ticket_Model model = mylist.get(position);
		holder.titleView.setText(model.getname());
		// A price of 0 hides the price view. Any other value shows it, and visibility is set both
		// ways so a recycled row does not keep the previous row's state.
		if (model.getprice() == 0) {
			holder.subtitleView.setVisibility(View.GONE);
		} else {
			holder.subtitleView.setVisibility(View.VISIBLE);
		}
		// The text, the price followed by 元 ("yuan"), is set even when the view is hidden.
		holder.subtitleView.setText(model.getprice() + "元");
		return convertView;
	}
}
