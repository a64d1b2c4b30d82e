/*
 * Pages a fixed list of prebuilt views in a ViewPager. The page count is the size of that list.
 * instantiateItem attaches the view at a position and returns that same view as the page key.
 * destroyItem removes it by position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.taltaro.gao.data_model.Main_Event_Model;

import java.util.ArrayList;
import java.util.List;

public class EventPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Main_Event_Model> events;
    private List<View> pages;


    public EventPagerAdapter(Context context, ArrayList<Main_Event_Model> events,
                             List<View> views) {
        super();
        this.context = context;
        this.events = events;
        this.pages = views;

    }

    @Override
    public int getCount() {
        // The count follows the views list, not the events list; the list is held by reference, so
        // later changes to it change the count.
        return pages.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem hands back the view itself as the key, so an identity check is enough to
        // match a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Index 0 puts the page first among the container's children. The same object is returned
        // so isViewFromObject can match it.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(pages.get(arg1));
    }


}
