/*
 * Drives an expandable contact list whose groups come from PinyinAssort and whose children are
 * contact names. sort() rebuilds assort from the names in strList and orders the groups and the
 * names inside each group with one PinyinComparator. Every group and child method reads from that
 * assort, so sort must run before drawing and again whenever strList is replaced, as the
 * constructor and notifyChange do. Because children are only names, getChildView maps each back to
 * its Friend_Model through getIndexOfChild before binding it. It then attaches fresh click
 * listeners that carry the group and child positions.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.pinyin.PinyinAssort;
import com.taltaro.gao.viewhelper.pinyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的 名片夹 列表页面 适配adapter
 */
public class Fragment_NameCardList_Adapter extends BaseExpandableListAdapter
		implements BitmapLoadListener {
	private Context mcontext;
	private LayoutInflater inflater;
	/**
	 * One comparator orders both the group list and the names inside each group.
	 */
	private PinyinComparator cnSort = new PinyinComparator();
	public List<Friend_Model> strList;
	/**
	 * Replaced by a new PinyinAssort on every sort(), so a reference taken earlier through
	 * getAssort keeps the old grouping.
	 */
	public PinyinAssort assort;
	private AvatarImageLoader imageloader;
	OnNameCardClickListener joinClickListener;

	public Fragment_NameCardList_Adapter(Context context, List<Friend_Model> list) {
		inflater = LayoutInflater.from(context);
		strList = list;
		this.mcontext = context;
		// A null list is swapped for an empty one so sort() has a list to iterate.
		if (strList == null) {
			strList = new ArrayList<Friend_Model>();
		}
		sort();
		if (imageloader == null) {
			imageloader = new AvatarImageLoader(context);
		}
	}

	/**
	 * Maps a child row to its position in strList. A name that occurs more than once is matched
	 * to the contact with the same occurrence number. With no match it returns 0.
	 */
	private int getIndexOfChild(int groupPosition, int childPosition) {
		String contentData = (String) assort.getGroups().getValue(groupPosition, childPosition);
		// Counts earlier children in this group with the same name, so the matching occurrence is
		// found in strList.
		int skip = 0;
		for (int c = 0; c < childPosition; c++) {
			if (contentData.equals(assort.getGroups().getValue(groupPosition, c))) {
				skip++;
			}
		}
		for (int i = 0; i < strList.size(); i++) {
			// skip-- runs only after a name match, so it counts matches alone. For example, with
			// contacts named "Li" at indexes 2 and 5 and skip 1, index 2 drops skip to 0 and
			// fails, and index 5 sees 0 and returns 5.
			if (strList.get(i).getname().equals(contentData) && skip-- == 0) {
				return i;
			}
		}
		return 0;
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
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		NameCardViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cardlist7_child_item, null);
			holder = new NameCardViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.is_select);
			holder.avatar = (CircularImage) convertView
					.findViewById(R.id.head);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_bg);
			holder.label = (TextView) convertView.findViewById(R.id.post);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_message);

			convertView.setTag(holder);
		} else {
			holder = (NameCardViewHolder) convertView.getTag();
		}
		holder.icon.setVisibility(View.GONE);
		// Any exception while binding is printed and skipped, leaving the row partly bound, while
		// the listeners below are still attached.
		try {
			// The action button becomes a 35 dp square at the right edge, vertically centered with
			// a 50 dp right margin, and is then hidden.
			int size = (int) (ScreenUtil.dpToPx(mcontext, 35.0));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					size, size);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

			layoutParams.rightMargin = ScreenUtil.dpToPx(mcontext, 50.0);
			holder.actionButton.setVisibility(View.GONE);
			holder.actionButton.setBackgroundResource(R.drawable.icon_mailmsg);
			holder.actionButton.setLayoutParams(layoutParams);

			// Children hold only names, so the contact is found by occurrence; a name missing from
			// strList binds the first contact.
			final Friend_Model model = strList.get(getIndexOfChild(groupPosition,
					childPosition));

			holder.nameText.setText(model.getname());
			holder.label.setText(model.getpost());
			ImageLoader.get(mcontext).display(holder.avatar, model.getContactImage(),
					R.drawable.pic_people);
			if (model.getpost().equals("")) {
				holder.label.setVisibility(View.GONE);
			} else {
				holder.label.setVisibility(View.VISIBLE);
			}
			// Only friend type "3" shows the message icon.
			if (model.getFriendType().equals("3")) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			if (model.getis_select()) {
				holder.layout.setBackgroundResource(R.drawable.namecard_select);
			} else {
				holder.layout.setBackgroundResource(R.drawable.white);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// New listeners are made on every bind so a recycled row reports its current group and
		// child positions.
		convertView.setOnLongClickListener(new NameCardLongClickListener(this,
				groupPosition, childPosition));
		convertView
				.setOnClickListener(new NameCardFirstClickListener(this,
						groupPosition, childPosition));
		holder.actionButton
				.setOnClickListener(new NameCardSecondClickListener(this,
						groupPosition, childPosition));
		holder.icon.setOnClickListener(new NameCardThirdClickListener(this,
				groupPosition, childPosition));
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		NameCardGroupHolder groupholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cardlist7_group_item2, null);
			groupholder = new NameCardGroupHolder(this);
			groupholder.titleText = (TextView) convertView.findViewById(R.id.name);
			convertView.setClickable(true);
			convertView.setTag(groupholder);
		} else {
			groupholder = (NameCardGroupHolder) convertView.getTag();
		}
		// The title is the initial of the group's first name, set only when that name is
		// non-empty.
		if (((String) assort.getGroups().getValue(groupPosition, 0)).length() != 0) {
			groupholder.titleText.setText(assort.getInitial((String) assort
					.getGroups().getValue(groupPosition, 0)));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * @方法描述 刷新列表数据
	 */
	public void notifyChange(List<Friend_Model> list) {
		strList = list;
		// Regrouping happens before the notify so the redraw reads the new groups.
		sort();
		this.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onImageLoaded(Bitmap imageDrawable, String imageUrl) {
		notifyDataSetChanged();
	}

	/**
	 * @方法描述 向主页面 回调监听器
	 */
	public void setFragment_NameCardList_AdapterClickListener(
			OnNameCardClickListener listener) {
		this.joinClickListener = listener;
	}

	/**
	 * Adds every name to the assort's groups, whose container decides the grouping, then sorts the
	 * groups and each group's names. For example, two groups mean one group sort and two
	 * Collections.sort calls.
	 */
	public void sort() {
		// 排序
		assort = new PinyinAssort();

		String data;

		for (int i = 0; i < strList.size(); i++) {
			Friend_Model groupcontentmodel = strList.get(i);
			data = groupcontentmodel.getname();
			assort.getGroups().add(data);
		}
		assort.getGroups().sort(cnSort);
		int count = assort.getGroups().size();
		for (int i = 0; i < count; i++) {
			Collections.sort(assort.getGroups().getGroup(i), cnSort);
		}
	}
}
