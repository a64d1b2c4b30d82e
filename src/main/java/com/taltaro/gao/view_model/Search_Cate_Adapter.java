/*
 * Shows search categories as cells, each with a square image a fifth of the screen width wide, the
 * category name and its activity count. The image is a plain View whose background is set from a
 * drawable resource id stored in the model, so no loading step is involved.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Search_Cate_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Search_Cate_Adapter extends BaseAdapter {

    private ArrayList<Search_Cate_Model> foodlist;
    private LayoutInflater inflater;

    public Search_Cate_Adapter(ArrayList<Search_Cate_Model> list, Context context) {

        inflater = LayoutInflater.from(context);
        foodlist = list;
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
        SearchCateViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_search_cate_item, null);
            holder = new SearchCateViewHolder(this);
            holder.image = (View) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            // For example, a screenWidth of 1080 gives a 216 px square. The size is set once per
            // inflated cell, and recycled cells keep it.
            int with = AppConstants.screenWidth / 5;
            int height = AppConstants.screenWidth / 5;
            LinearLayout.LayoutParams newlp = new LinearLayout.LayoutParams(
                    with, height);

            holder.image.setLayoutParams(newlp);
            convertView.setTag(holder);
        } else {
            holder = (SearchCateViewHolder) convertView.getTag();
        }

        Search_Cate_Model model = foodlist.get(position);
        // getfoodimageid must be a drawable resource id, resolved on every bind; an id of 0 clears
        // the background.
        holder.image.setBackgroundResource(model.getfoodimageid());
        holder.name.setText(model.getname());
        // The count is followed by a fixed suffix, and getnumber is concatenated as it is.
        holder.number.setText(model.getnumber() + "个活动");

        return convertView;
    }

}
