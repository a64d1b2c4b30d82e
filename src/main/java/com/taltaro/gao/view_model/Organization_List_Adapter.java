/*
 * Binds each Center_Mode in a caller-supplied list to an organzition_list_item row, reusing rows
 * through an OrganizationViewHolder kept as the row's tag. Each bind writes the supplier name,
 * renders the distance string as HTML, hands the supplier image to the shared ImageLoader with a
 * round logo as fallback, and shows the event count only when it is not empty.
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
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;

import java.util.ArrayList;

/**
 * 机构列表适配器
 * 
 */
public class Organization_List_Adapter extends BaseAdapter {

    private Context context;

    /**
     * 机构列表
     */
    private ArrayList<Center_Mode> milist;

    public Organization_List_Adapter(Context context,
            ArrayList<Center_Mode> listItems) {
        this.context = context;
        this.milist = listItems;
    }

    @Override
    public int getCount() {

        return milist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrganizationViewHolder holder = null;
        if (convertView == null) {
            holder = new OrganizationViewHolder(this);
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.organzition_list_item, null);
            holder.avatarImage = (CircularImage) convertView
                    .findViewById(R.id.iv_head);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.summaryText = (TextView) convertView
                    .findViewById(R.id.tv_time_position);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.tv_eventcount);
            convertView.setTag(holder);
        } else {
            holder = (OrganizationViewHolder) convertView.getTag();
        }
        Center_Mode mCenter_Mode = milist.get(position);
        String name = mCenter_Mode.getSupplyerName();

        String time_position = mCenter_Mode.getDistance();
        holder.nameText.setText(name);
        // Html.fromHtml renders any markup in the distance string, so the text can carry
        // formatting or entities.
        holder.summaryText.setText(Html.fromHtml(time_position));

        // ImageLoader is reached through getInstance, so every row uses the same loader;
        // R.drawable.pic_logo_round is passed as the fallback image.
        ImageLoader.getInstance(context).displayImage(holder.avatarImage,
                mCenter_Mode.getSupplyerImage(), R.drawable.pic_logo_round);
        // Only an empty string hides the count, and a null count throws here. A count of "12" is
        // shown as 共12个活动.
        if (mCenter_Mode.getSupplyerEventCount().equals("")) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText("共"
                    + mCenter_Mode.getSupplyerEventCount() + "个活动");
        }
        return convertView;
    }

}
