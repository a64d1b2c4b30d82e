/*
 * Shows a list of ticket types, each row with title, price and description, reusing rows through a
 * PackageTicketViewHolder kept in the view tag.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltaro.gao.data_model.Ticket_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

/**
 * 类说明:门票列表的adapter
 */
public class NGO_Package_Ticket_Get1_Adapter extends BaseAdapter {

    private LayoutInflater        inflater;
    private ArrayList<Ticket_Model> foodlist;

    public NGO_Package_Ticket_Get1_Adapter(ArrayList<Ticket_Model> foodlist, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.foodlist = foodlist;
    }

    @Override
    public int getCount() {
        return foodlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters in this package, getItem returns the Ticket_Model itself
        // rather than the position.
        return foodlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	PackageTicketViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yun2_ticket_item, null);
            viewHolder = new PackageTicketViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(viewHolder);
        }
        else {
        	viewHolder = (PackageTicketViewHolder) convertView.getTag();
        }
        Ticket_Model ticket = foodlist.get(position);
        viewHolder.nameText.setText(ticket.getticketTitle());
        // The price is compared as a string: "0" shows as 免费 and anything else gets 元 appended, so
        // "50" shows as 50元 and "0.0" shows as 0.0元.
        if (ticket.getsprice().equals("0")) {
        	viewHolder.priceText.setText("免费");
        }
        else {
        	viewHolder.priceText.setText(ticket.getsprice() + "元");
        }
        viewHolder.statusText.setText(ticket.getticketSpe());
        return convertView;
    }

}
