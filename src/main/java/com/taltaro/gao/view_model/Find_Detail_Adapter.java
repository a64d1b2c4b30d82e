/*
 * Lists Center_Mode entries, each row showing a name, a distance string rendered as HTML, an image
 * fetched by ImageLoader with a logo placeholder, and an event-count line. Row views are looked up
 * once into a SubjectViewHolder kept in the view's tag and reused when the row is recycled, so
 * only the data is rebound per position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Find_Detail_Adapter extends BaseAdapter {

    private Context context;
    private ArrayList<Center_Mode> milist;

    public Find_Detail_Adapter(Context context, ArrayList<Center_Mode> mylist) {
        this.context = context;
        this.milist = mylist;
    }

    @Override
    public int getCount() {
        return milist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Center_Mode at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder holder = null;
        if (convertView == null) {
            holder = new SubjectViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.subject_list_item, null);
            holder.head = (ImageView) convertView
                    .findViewById(R.id.iv_head);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.timePosition = (TextView) convertView
                    .findViewById(R.id.tv_time_position);
            holder.eventCount = (TextView) convertView
                    .findViewById(R.id.tv_eventcount);

            convertView.setTag(holder);
        } else {
            holder = (SubjectViewHolder) convertView.getTag();

        }
        // The model is read from the list on every bind, so edits to the list show after the next
        // redraw.
        Center_Mode model = milist.get(position);

        holder.name.setText(model.getSupplyerName());
        // Html.fromHtml turns any markup in the distance text into styled text.
        holder.timePosition.setText(Html.fromHtml(model.getDistance()));
        ImageLoader.get(context).display(holder.head,
                model.getSupplyerImage(), R.drawable.pic_logo_event);
        // Only an empty count hides the line; both branches set visibility because a recycled row
        // may carry the other state.
        if (model.getSupplyerEventCount().equals("")) {
            holder.eventCount.setVisibility(View.GONE);
        } else {
            holder.eventCount.setVisibility(View.VISIBLE);
            // The count is placed before the fixed suffix, e.g. "3" becomes "3个活动即将举行".
            holder.eventCount.setText(model.getSupplyerEventCount() + "个活动即将举行");
        }

        return convertView;
    }

}
