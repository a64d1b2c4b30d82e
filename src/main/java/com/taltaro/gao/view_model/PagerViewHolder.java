/*
 * Holds a pager row's view pager and dot indicator layout, plus its badge, icon, title, subtitle,
 * price, date and count views. PagerPageChangeListener reads dotsLayout on each page selection.
 */
package com.taltaro.gao.view_model;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PagerViewHolder {
	final MyActivity_Adapter adapter;

	PagerViewHolder(MyActivity_Adapter adapter) {
		this.adapter = adapter;
	}

	public ViewPager viewPager;
	public LinearLayout dotsLayout;
	public ImageView badgeImage;
	public TextView priceText;
	public TextView subtitle;
	public TextView dateText;
	public ImageView icon;
	public TextView title;
	public TextView countText;
}
