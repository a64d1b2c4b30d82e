/*
 * Shows a grid of picture URLs as square cells, three per row across the screen. Each newly
 * inflated cell is sized once from AppConstants.screenWidth, and on every bind ImageLoader loads
 * the URL at that position with pic_picture as the placeholder.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Picture_Grid_Adapter extends BaseAdapter {

    private ArrayList<String> foodlist;
    private Common_Picture_Grid mcontext;
    private DrawableLoader imageloader;
    private LayoutInflater inflater;

    public Picture_Grid_Adapter(ArrayList<String> list, Context context) {

        inflater = LayoutInflater.from(context);
        // The context must be a Common_Picture_Grid; any other context throws ClassCastException
        // here.
        mcontext = (Common_Picture_Grid) context;
        foodlist = list;
        if (imageloader == null) {
            imageloader = new DrawableLoader(context);
        }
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
        PictureViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_picture_grid_item,
                    null);
            holder = new PictureViewHolder(this);

            holder.image = (ImageView) convertView.findViewById(R.id.image);
            // three square cells per row across the screen width
            int with = (AppConstants.screenWidth - ScreenUtil.dpToPx(mcontext, 4)) / 3;
            int height = (AppConstants.screenWidth - ScreenUtil.dpToPx(mcontext, 4)) / 3;
            // For example, with a screenWidth of 1080 and 12 returned for 4 dp, each cell is (1080
            // - 12) / 3 = 356 px on each side. Integer division drops any remainder.
            LinearLayout.LayoutParams newlp = new LinearLayout.LayoutParams(
                    with, height);

            holder.image.setLayoutParams(newlp);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        // Loading runs on every bind, recycled or not, so a reused cell always gets the URL for
        // its new position.
        ImageLoader.getInstance(mcontext).displayImage(holder.image, foodlist.get(position),
                R.drawable.pic_picture);

        return convertView;
    }

}
