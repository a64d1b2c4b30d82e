/*
 * Shows MyTicket_Model items as ticket rows with a name, a title, a date range, a price and a
 * pay-state image. getView builds or reuses a holder, fills the text, picks the image and divider
 * from the pay state, and shows the footer only on the last row. Every branch sets the image and
 * visibilities explicitly, so recycled rows never keep an earlier row's state.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Ticket_Adapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Read without a null check by getCount and getView.
	 */
	private ArrayList<MyTicket_Model> mylist;

	


	public Ticket_Adapter(Context context, ArrayList<MyTicket_Model> list) {

		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mylist = list;
	}

	@Override
	public int getCount() {

		return mylist.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the ticket.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TicketViewHolder viewHolder = null;

		// The layout is inflated once per new view; recycled views reuse the holder from their
		// tag.
		if (convertView == null) {

			viewHolder = new TicketViewHolder(Ticket_Adapter.this);
			
			convertView = mInflater.inflate(R.layout.main_item, null);

			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			// Holder names do not match the ids: priceView shows the exhibit name, countView the
			// title, statusView the date range and titleView the price.
			viewHolder.priceView=(TextView)convertView.findViewById(R.id.name);
			viewHolder.countView=(TextView)convertView.findViewById(R.id.title);
			viewHolder.dateView=(TextView)convertView.findViewById(R.id.time);
			viewHolder.statusView=(TextView)convertView.findViewById(R.id.date);
			viewHolder.titleView=(TextView)convertView.findViewById(R.id.price);
			viewHolder.dividerView=(View)convertView.findViewById(R.id.view);
			viewHolder.footerView=(View)convertView.findViewById(R.id.view_bottom);
			viewHolder.layout=(LinearLayout)convertView.findViewById(R.id.view_split);
			
			
			convertView.setTag(viewHolder);

		} else {
			
			 viewHolder = (TicketViewHolder) convertView.getTag();
		}

	
			MyTicket_Model root = mylist.get(position);

			viewHolder.priceView.setText(root.getexhibitName());
			
			viewHolder.countView.setText(root.gettitle());
			
		

			// Joins two differently formatted times with 至: the start uses formatChineseDateTime
			// and the end uses formatPostTime.
			viewHolder.statusView.setText(TimeFormatter.formatChineseDateTime(root.getbeginTime())+" 至 "+ TimeFormatter.formatPostTime(root.getendTime()));
			
			
			// The price is compared as a string, so only exactly "0" reads 免费. "0.00" shows 0.00元,
			// and 25 shows 25元.
			if (root.getprice().equals("0")){
				
				viewHolder.titleView.setText("免费");
			}
			else{
			
			viewHolder.titleView.setText(root.getprice()+"元");
			}
		

			
			// States 4 and 3 both use the expired QR image and differ only in the divider badge,
			// icon_expired versus icon_used. State 1 shows the valid QR image with no divider.
			if (root.getpayState().equals("4")){
				
				viewHolder.imageView.setImageResource(R.drawable.icon_qr_expired);
				
				viewHolder.dividerView.setVisibility(View.VISIBLE);
				
				viewHolder.dividerView.setBackgroundResource(R.drawable.icon_expired);
			}
			else 
			if (root.getpayState().equals("3")  ){
				
				viewHolder.imageView.setImageResource(R.drawable.icon_qr_expired);
				
				viewHolder.dividerView.setVisibility(View.VISIBLE);
				
				viewHolder.dividerView.setBackgroundResource(R.drawable.icon_used);
			}
			else 
			if(root.getpayState().equals("1") ){
				
				
				viewHolder.imageView.setImageResource(R.drawable.icon_qr_valid);
				
				viewHolder.dividerView.setVisibility(View.GONE);
			}
			else {
				
				// Any other state shows no image and no divider.
				viewHolder.imageView.setImageDrawable(null);
				
				viewHolder.dividerView.setVisibility(View.GONE);
			}
			
			
			
			
	
			// With five tickets, only position 4 shows the footer and hides the split layout; the
			// other rows do the reverse.
			if (position==mylist.size()-1){

				viewHolder.footerView.setVisibility(View.VISIBLE);
				viewHolder.layout.setVisibility(View.GONE);
	
			}
			else
			{
				viewHolder.footerView.setVisibility(View.GONE);	
				viewHolder.layout.setVisibility(View.VISIBLE);
			}
			
		

		
		return convertView;

	}

}
