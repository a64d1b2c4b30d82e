/*
 * Binds a list of personal event rows, each showing price, dates, location, status and a cover
 * image, plus an optional carousel of up to three news pages parsed from the event's weibo, news
 * and recommend JSON strings. getView reuses rows through a PagerViewHolder kept in the view tag.
 * On every bind it clears the carousel and dots, rebuilds the pages from setNewList, and attaches
 * a new ImagePagerAdapter and page-change listener when at least one page exists. Click listeners
 * are made per bind with this adapter and either the event id or the row position. setNotify swaps
 * the backing list and redraws.
 */
package com.taltaro.gao.view_model;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.News_Model;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类说明:个人活动页面的适配器,内部有一个轮播图
 */
public class MyActivity_Adapter extends BaseAdapter {

    /**
     * Read by position in getView and replaced as a whole by setNotify, so it must not be null.
     */
    private ArrayList<Main_Event_Model>      milist;
    Context                                  context;
    Activity                                 activity;
    /**
     * Set through setMyActivity_AdapterListener; the click listeners built in getView are given
     * this adapter rather than the listener.
     */
    MyActivityAdapterListener                myActivity_adapterListener;
    /**
     * Holds only the pager adapter built by the latest getView call whose event had at least one
     * news page.
     */
    private ImagePagerAdapter                mPagerAdapter;

    /**
     * 构造函数
     * 
     * @param context 上下文context
     * @param list 列表list
     */
    public MyActivity_Adapter(Context context, ArrayList<Main_Event_Model> list) {
        this.context = context;
        this.milist = list;
        // Throws ClassCastException when the context passed in is not an Activity.
        activity = (Activity) context;
    }

    public void setMyActivity_AdapterListener(MyActivityAdapterListener listener) {
        this.myActivity_adapterListener = listener;
    }

    /**
     * 把远程消息解析为消息列表
     * 
     * @param news 远程消息
     * @param weibo 远程微博消息
     * @param recommend 远程推荐消息
     * @param dir 本地指定消息,filepath
     * @return list 返回消息列表
     */
    private ArrayList<News_Model> setNewList(String news, String weibo, String recommend, String dir) {
        // Pages come in the order weibo, news, recommend, and an empty string skips that source.
        // Each JSON object needs all seven keys because getString throws on a missing one. Any
        // exception, including one from a null argument, stops parsing and returns the items
        // already added, so a good weibo string followed by a bad news string yields one page.
        ArrayList<News_Model> list = new ArrayList<News_Model>();
        try {
            if ( !weibo.equals("")) {
                News_Model m4 = new News_Model();
                JSONObject json = new JSONObject(weibo);
                m4.setnoticeID(json.getString("noticeId"));
                m4.setpicture(json.getString("image").equals("") ? "" : json.getString("image"));
                m4.setsender(json.getString("publisher"));
                m4.setsendTime(json.getString("noticeDate"));
                m4.setcontent(json.getString("noticeName"));
                m4.setSource(json.getString("url"));
                m4.setNoticeClass(json.getString("noticeClass"));
                list.add(m4);
            }
            if ( !news.equals("")) {
                News_Model m2 = new News_Model();
                JSONObject json = new JSONObject(news);
                m2.setnoticeID(json.getString("noticeId"));
                m2.setpicture(json.getString("image").equals("") ? "" : json.getString("image"));
                m2.setsender(json.getString("publisher"));
                m2.setsendTime(json.getString("noticeDate"));
                m2.setcontent(json.getString("noticeName"));
                m2.setSource(json.getString("url"));
                m2.setNoticeClass(json.getString("noticeClass"));
                list.add(m2);
            }
            if ( !recommend.equals("")) {
                News_Model m3 = new News_Model();
                JSONObject json = new JSONObject(recommend);
                m3.setnoticeID(json.getString("noticeId"));
                m3.setpicture(json.getString("image").equals("") ? "" : json.getString("image"));
                m3.setsender(json.getString("publisher"));
                m3.setsendTime(json.getString("noticeDate"));
                m3.setcontent(json.getString("noticeName"));
                m3.setSource(json.getString("url"));
                m3.setNoticeClass(json.getString("noticeClass"));
                list.add(m3);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int getCount() {
        return milist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the event model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PagerViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new PagerViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.myactivity_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.viewPager = (ViewPager) convertView.findViewById(R.id.vPager);
            viewHolder.dotsLayout = (LinearLayout) convertView.findViewById(R.id.ll_dots);
            convertView.setTag(viewHolder);

        }
        else {
            viewHolder = (PagerViewHolder) convertView.getTag();
        }

        // 初始化小圆点，和轮播图
        viewHolder.dotsLayout.removeAllViews();
        // Both start hidden so a reused row shows nothing from its previous event; they are made
        // visible below only when this event has news pages.
        viewHolder.viewPager.setVisibility(View.GONE);
        viewHolder.dotsLayout.setVisibility(View.GONE);

        // 更新控件的内容
        final Main_Event_Model m = milist.get(position);
        viewHolder.subtitle.setText(m.getexhibitName());
        // A price of "-1" or empty hides the price view; "0" shows 免费, and any other value gets a
        // ¥ prefix, so "30" shows as ¥30.
        if (m.getExhibitPrice().equals("-1") || m.getExhibitPrice().equals("")) {
            viewHolder.title.setVisibility(View.GONE);
        }
        else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(m.getExhibitPrice().equals("0") ? "免费" : "¥" + m.getExhibitPrice());
        }
        // Begin and end are each shown as month-day and joined by a dash.
        viewHolder.dateText.setText(TimeFormatter.formatMonthDay(m.getbeginTime()) + "-" + TimeFormatter.formatMonthDay(m.getendTime()));
        viewHolder.countText.setText(TimeFormatter.formatEventStatus(TimeFormatter.formatDateTimeString(m.getbeginTime()), TimeFormatter.formatDateTimeString(m.getendTime())));
        ImageLoader.getInstance(context).display(viewHolder.icon, m.getbigImage(), R.drawable.view_pic1);
        final String id = m.getexhibitId();
        // With no venue the location is just the city; otherwise city and venue are joined by " ,
        // ", so city A and venue B show as "A , B".
        if (m.getExhibitCenter().equals("")) {
            viewHolder.priceText.setText(m.getExhibitCity());
        }
        else
            viewHolder.priceText.setText(m.getExhibitCity() + " , " + m.getExhibitCenter());

        final String Path = m.getFilePath();
        // Gives zero to three pages, one for each non-empty source string that parses.
        final ArrayList<News_Model> list = setNewList(m.getExhibitNews(), m.getExhibitWeibo(), m.getExhibitRecommend(), Path);
        ArrayList<View> views = new ArrayList<View>();
        // 构建轮播图
        for (int i = 0; i < list.size(); i++) {
            // Each page view is inflated fresh on every bind and is not shared between rows.
            View view = LayoutInflater.from(context).inflate(R.layout.test_news, null);
            ImageView iv_new = (ImageView) view.findViewById(R.id.iv_notice);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_notice);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_source = (TextView) view.findViewById(R.id.tv_source);
            News_Model news = list.get(i);
            // An empty picture URL hides the image view on that page.
            if (news.getpicture().equals(""))
                iv_new.setVisibility(View.GONE);
            else {
                ImageLoader.getInstance(context).display(iv_new, news.getpicture(), -1);
            }
            tv_title.setText(news.getcontent());
            tv_time.setText(TimeFormatter.formatPostTime(news.getsendTime()));
            // The literal text "null" from the data is shown as an empty source.
            if (news.getsender().equals("null"))
                tv_source.setText("");
            else
                tv_source.setText(news.getsender());

            RelativeLayout rl_news = (RelativeLayout) view.findViewById(R.id.rl_notice);
            // The page index is stored under R.id.position because one listener type is built over
            // the whole list and needs to know which news item was tapped.
            rl_news.setTag(R.id.position, i);
            rl_news.setOnClickListener(new NewsItemClickListener(this, list));
            views.add(view);

            // 构建小点
            if (list.size() > 1) {
                ImageView dot = new ImageView(context);
                if (i == 0)
                    dot.setImageResource(R.drawable.ic_dot_current);
                else {
                    dot.setImageResource(R.drawable.ic_dot_normal);
                }
                // 设置小点间隔
                dot.setPadding(ScreenUtil.dpToPx(context, 3.0), 0, ScreenUtil.dpToPx(context, 3.0), 0);
                viewHolder.dotsLayout.addView(dot);
            }
        }

        // Visibility is set again because both views were hidden above; an empty list leaves them
        // hidden.
        if (list.size() == 0) {
            viewHolder.viewPager.setVisibility(View.GONE);
            viewHolder.dotsLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.viewPager.setVisibility(View.VISIBLE);
            viewHolder.dotsLayout.setVisibility(View.VISIBLE);

            // A new pager adapter is built on every bind from the page views just inflated.
            mPagerAdapter = new ImagePagerAdapter(this, views);
            viewHolder.viewPager.setAdapter(mPagerAdapter);
            // The listener is constructed with this row's holder rather than with a position.
            viewHolder.viewPager.setOnPageChangeListener(new PagerPageChangeListener(this, viewHolder));
        }

        // Tapping the row passes the event id, while the badge image passes the row position
        // instead.
        convertView.setOnClickListener(new EventClickListener(this, id));
        viewHolder.badgeImage.setOnClickListener(new MyActivityItemClickListener(this, position));

        return convertView;
    }

    /**
     * 数据源改变
     * 
     * @param list 数据源list
     */
    public void setNotify(ArrayList<Main_Event_Model> list) {
        // The caller's list is used directly, not copied, so later changes to it show up on the
        // next redraw.
        this.milist = list;
        super.notifyDataSetChanged();
    }
}
