/*
 * Binds search results to rows that show a cover image, the exhibit name, a date range and an
 * address. The row layout also holds a status label and download widgets, and getView hides these
 * on every bind. Rows are reused through a SearchResultViewHolder kept in the view tag, and the
 * cover is fetched through the shared ImageLoader.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Search_Result_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

import java.util.ArrayList;

/**
 * 类说明:搜索结果列表的Adapter
 */
public class NGO_Search_Result_Adapter extends BaseAdapter implements ImageLoadListener {

	private LayoutInflater mInflater;
	private ArrayList<Search_Result_Model> mylist;
	private Context mContext;
	private DrawableLoader imageloader;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文Context
	 * @param list list列表
	 */
	public NGO_Search_Result_Adapter(Context context, ArrayList<Search_Result_Model> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mylist = list;
		// imageloader is always null when the constructor runs, so a DrawableLoader is created for
		// each adapter.
		if (imageloader == null) {// 图像缓存
			imageloader = new DrawableLoader(context);
		}
	}

	@Override
	public int getCount() {
		return mylist.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SearchResultViewHolder(this);
			convertView = mInflater.inflate(R.layout.main_mainactivity_small_item, null);
			// The holder field names do not match what they show: dateText holds the exhibit name,
			// locationText the date range and priceText the address, as bound below.
			viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_view);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.locationText = (TextView) convertView.findViewById(R.id.date);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.address);

			viewHolder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pb_download);
			viewHolder.dividerView = (View) convertView.findViewById(R.id.v_download);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_download);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_download);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultViewHolder) convertView.getTag();
		}

		Search_Result_Model s = mylist.get(position);
		String temp = TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(s.getBeginTime() + ""));
		if (TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(s.getBeginTime() + "")).equals("已过期"))
			viewHolder.titleText.setText("已过期");
		else if (temp.equals("已过期"))
			viewHolder.titleText.setText("正在进行");
		else
			viewHolder.titleText.setText(TimeFormatter.formatDate(s.getBeginTime() + ""));
		// These five views are hidden on every bind, so a search row shows only the cover, name,
		// date range and address.
		viewHolder.titleText.setVisibility(View.GONE);
		viewHolder.dividerView.setVisibility(View.GONE);
		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.countText.setVisibility(View.GONE);
		viewHolder.layout.setVisibility(View.GONE);
		viewHolder.dateText.setText(s.getexhibitName());
		viewHolder.priceText.setText(s.getaddress());
		// Begin and end dates are each formatted and joined with 至.
		viewHolder.locationText.setText(TimeFormatter.formatDate(s.getBeginTime() + "") + " 至  " + TimeFormatter.formatDate(s.getEndTime() + ""));
		// pic_logo_event is the placeholder shown until the cover loads or when it cannot be
		// loaded.
		ImageLoader.getInstance(mContext).display(viewHolder.coverImage, s.getsmallIcon(), R.drawable.pic_logo_event);

		return convertView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		// Redrawing the list makes getView run again for every visible row after an image arrives.
		notifyDataSetChanged();// 只能通过刷新适配器来刷新图片
	}
}
