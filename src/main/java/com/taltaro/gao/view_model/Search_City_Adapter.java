/*
 * Shows cities as an expandable list grouped by pinyin initial, plus a hot group. The constructor
 * passes the city list to sort(), which fills the shared PinyinAssort with each city name under
 * its prefix character, orders the groups and their members, then adds the hot cities. Row views
 * read names from that grouping and look back into strList for event counts.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taltaro.gao.data_model.City_Model;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.pinyin.PinyinAssort;
import com.taltaro.gao.viewhelper.pinyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Search_City_Adapter extends BaseExpandableListAdapter implements
		BitmapLoadListener {
	/**
	 * 首字母集合
	 */
	private PinyinAssort assort = new PinyinAssort();
	/**
	 * Used in sort() to order both the groups and the names inside each group.
	 */
	private PinyinComparator cnSort = new PinyinComparator();

	/** 头像加载类 */

	private AvatarImageLoader imageloader;
	private LayoutInflater myInflater;

	/**
	 * Never null after construction, because a null argument is replaced with an empty list.
	 */
	private List<City_Model> strList;

	public Search_City_Adapter(Context context, List<City_Model> strList) {

		myInflater = LayoutInflater.from(context);

		this.strList = strList;

		if (strList == null) {
			this.strList = new ArrayList<City_Model>();
		}

		sort();

		// imageloader has no initializer, so this branch always runs and creates a loader.
		if (imageloader == null)
			imageloader = new AvatarImageLoader(context);

	}

	/**
	 * Linear search for the first city whose description equals name. When nothing matches it
	 * returns 0, so an unknown name falls back to the first city's data. With cities [A, B, B] and
	 * name B, the result is 1.
	 */
	private int getIndexOfName(String name) {
		for (int i = 0; i < strList.size(); i++) {
			if (strList.get(i).getcityDesc().equals(name))
				return i;
		}
		return 0;
	}

	/**
	 * Works in three passes. First it adds every city under its prefix character and collects the
	 * hot names. Then it sorts the groups and each group. Last, it adds the hot names, after both
	 * sorts.
	 */
	private void sort() {
		List<String> hotList = new ArrayList<String>();
		for (int i = 0; i < strList.size(); i++) {
			City_Model root = strList.get(i);
			assort.getGroups().add(root.getprefixChar(), root.getcityDesc());
			// A hot priority above 0, such as 2, puts the city in the hot list; 0 or less does
			// not.
			if (Integer.valueOf( root.gethotPriority()) > 0) {
				hotList.add(root.getcityDesc());
			}
		}
		// 进行组内排序
		assort.getGroups().sort(cnSort);
		for (int i = 0, size = assort.getGroups().size(); i < size; i++) {
			List<String> g = assort.getGroups().getGroup(i);
			Collections.sort(g, cnSort);
		}
		for (int i = 0; i < hotList.size(); i++) {
			assort.getGroups().addHot(hotList.get(i));
		}
	}

	public PinyinAssort getAssort() {
		return assort;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assort.getGroups().getValue(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		SearchCityViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.main_search_city_item,
					null);

			viewHolder = new SearchCityViewHolder(Search_City_Adapter.this);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_count);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchCityViewHolder) convertView.getTag();
		}

		// Any failure while binding, such as a lookup in an empty strList, is printed. The row is
		// still returned and keeps whatever text it already had.
		try {

			viewHolder.titleView.setText((String) assort.getGroups().getValue(
					groupPosition, childPosition));
			
			// The count comes from the first city with this name, so two cities with the same name
			// both show the first one's count.
			int i=getIndexOfName((String) assort.getGroups().getValue(
					groupPosition, childPosition));
			

			// Appends 个活动 to the count: 12 becomes 12个活动.
			viewHolder.subtitleView.setText(strList.get(i).geteventsCount()+"个活动");
					
					

		} catch (Exception e) {

			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return assort.getGroups().getGroup(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return assort.getGroups().getGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return assort.getGroups().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SearchCitySimpleViewHolder viewHolder = null;

		if (convertView == null) {

			convertView = myInflater.inflate(R.layout.cardlist7_group_item,
					null);
			viewHolder = new SearchCitySimpleViewHolder(Search_City_Adapter.this);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setClickable(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchCitySimpleViewHolder) convertView.getTag();
		}

		// The hot group's header is 热门; any other group's is the initial of its first city's name.
		if (assort.getGroups().indexOfKey(PinyinAssort.HOT_KEY) == groupPosition) {
			viewHolder.textView.setText("热门");
		} else {

			// Uses child 0, the group's first name, as the source of the header initial.
			viewHolder.textView.setText(assort.getInitial((String) assort
					.getGroups().getValue(groupPosition, 0)));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onImageLoaded(Bitmap bt, String url) {

		notifyDataSetChanged();
	}
}
