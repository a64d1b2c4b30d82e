/*
 * Groups exhibitor companies by the pinyin initial of their names for an ExpandableListView.
 * sort() puts every exhibitor name into a fresh PinyinAssort, then orders the groups and the names
 * inside each group with PinyinComparator. The group, child and count methods all read from that
 * structure. Child rows map a name back to its Join_Company_Model by a linear search so they can
 * show the stand number. Groups are rebuilt only in sort(), so after strList changes sort() must
 * run again before the list is refreshed.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taltaro.gao.data_model.Join_Company_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.pinyin.PinyinAssort;
import com.taltaro.gao.viewhelper.pinyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Package_Join_Company_Adapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private PinyinComparator cnSort = new PinyinComparator();
	public PinyinAssort assort = null;
	public List<Join_Company_Model> strList;

	public Package_Join_Company_Adapter(Context context, List<Join_Company_Model> list) {
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so sort() and the counts work with zero groups.
		strList = list == null ? new ArrayList<Join_Company_Model>() : list;
		sort();
	}

	/**
	 * Returns the first company whose name matches, so duplicate names always resolve to the first
	 * of them. A name with no match also returns 0, the first company's index.
	 */
	private int getIndexOfName(String name) {
		for (int i = 0; i < strList.size(); i++) {
			if (strList.get(i).getexhibitorName().equals(name)) {
				return i;
			}
		}
		return 0;
	}

	public PinyinAssort getAssort() {
		return assort;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return assort.getGroups().getValue(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		JoinCompanyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yun2_package_join_package_item, null);
			holder = new JoinCompanyViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.position);
			convertView.setTag(holder);
		} else {
			holder = (JoinCompanyViewHolder) convertView.getTag();
		}
		// Any exception during lookup is printed and swallowed, so the row keeps whatever text it
		// had, which is the previous binding on a recycled view.
		try {
			String name = (String) assort.getGroups().getValue(groupPosition, childPosition);
			Join_Company_Model companyinfo = strList.get(getIndexOfName(name));

			holder.titleView.setText(companyinfo.getexhibitorName());
			// The subtitle is the fixed stand-number label followed directly by the stand number.
			holder.subtitleView.setText("展位号" + companyinfo.getstandNumber());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return assort.getGroups().getGroup(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return assort.getGroups().getGroup(groupPosition);
	}

	public int getGroupCount() {
		return assort.getGroups().size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		JoinCompanySimpleViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cardlist7_group_item, null);
			holder = new JoinCompanySimpleViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			convertView.setClickable(true);
			convertView.setTag(holder);
		} else {
			holder = (JoinCompanySimpleViewHolder) convertView.getTag();
		}

		// The header text is the initial derived from the first name in the group.
		holder.titleView.setText(assort.getInitial((String) assort.getGroups().getValue(groupPosition, 0)));
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void sort() {
		assort = new PinyinAssort();
		for (int i = 0; i < strList.size(); i++) {
			Join_Company_Model item = strList.get(i);
			assort.getGroups().add(item.getexhibitorName());
		}
		// The groups are ordered first, then each group's names. The raw List cast lets
		// Collections.sort accept each group with cnSort.
		assort.getGroups().sort(cnSort);
		int groupCount = assort.getGroups().size();
		for (int i = 0; i < groupCount; i++) {
			Collections.sort((List) assort.getGroups().getGroup(i), cnSort);
		}
	}
}
