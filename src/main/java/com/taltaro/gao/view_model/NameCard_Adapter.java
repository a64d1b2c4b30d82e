/*
 * Shows name cards in an expandable list grouped by pinyin initial, with one child row per card
 * name. sort builds a PinyinAssort from the usernames in strList and orders the groups, and the
 * names inside each group, with a PinyinComparator; every group and child lookup then reads from
 * that assort. A child row maps back to its card through getIndexOfChild, which matches by name
 * and by occurrence count. strList and assort must therefore stay in step: after changing the
 * public strList, call sort before redrawing.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.NameCard_Model;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.pinyin.PinyinAssort;
import com.taltaro.gao.viewhelper.pinyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类说明:名片夹界面的适配器
 */
public class NameCard_Adapter extends BaseExpandableListAdapter implements BitmapLoadListener{

    private Context              context;
    private LayoutInflater       inflater;
    /**
     * Public and read directly by callers; a null list passed to the constructor is replaced by an
     * empty one.
     */
    public List<NameCard_Model>           strList;
    public PinyinAssort            assort;
    private PinyinComparator     cnSort = new PinyinComparator();
    private AvatarImageLoader imageloader;
	NameCardClickListener joinClickListener;
    
    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param strList 名片列表
     */
    public NameCard_Adapter(Context context, List<NameCard_Model> strList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.strList = strList;
        // The null check has to come before sort, because sort iterates over strList.
        if (strList == null)
        	this.strList = new ArrayList<NameCard_Model>();
        sort();
        if (imageloader == null) {
        	imageloader = new AvatarImageLoader(context);
        }
    }

    /**
     * Maps a child row to its position in strList. A name that occurs more than once is matched
     * to the card with the same occurrence number. With no match it returns 0.
     */
    public int getIndexOfChild(int groupPosition, int childPosition) {
        // Example: a group holds Li, Li, Wang and childPosition is 1, so skip becomes 1. In
        // strList the first Li only lowers skip to 0, and the second Li is returned. Because of
        // the &&, skip is decremented only on a name match.
        String theName = (String) assort.getGroups().getValue(groupPosition, childPosition);
        int skip = 0;
        for (int c = 0; c < childPosition; c++) {
            if (theName.equals(assort.getGroups().getValue(groupPosition, c))) {
                skip++;
            }
        }
        for (int i = 0; i < strList.size(); i++) {
            if (strList.get(i).getusername().equals(theName) && skip-- == 0) {
                return i;
            }
        }
        // With the fallback of 0, a row with no matching card shows the first card; with an empty
        // strList the later get(0) throws, and getChildView catches that.
        return 0;
    }

    public PinyinAssort getAssort() {
        return this.assort;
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
    	NameCardViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cardlist7_child_item, null);
            viewHolder=new NameCardViewHolder2(this);
            viewHolder.nameText=(TextView)convertView.findViewById(R.id.name);
            viewHolder.companyText=(TextView)convertView.findViewById(R.id.post);
            viewHolder.companyText.setVisibility(View.GONE);
            viewHolder.actionButton=(Button)convertView.findViewById(R.id.is_select);
            // Keep the layout's own button background so a reused row can get it back.
            viewHolder.actionButton.setTag(viewHolder.actionButton.getBackground());
    		viewHolder.avatarImage=(ImageView)convertView.findViewById(R.id.head);
            convertView.setTag(viewHolder);
        }else
        	viewHolder=(NameCardViewHolder2)convertView.getTag();
	    
        // Any exception while binding is caught and printed, leaving the row with whatever text
        // and listeners it had before.
        try {

            viewHolder.nameText.setText((CharSequence) assort.getGroups().getValue(groupPosition, childPosition));
            NameCard_Model card = strList.get(getIndexOfChild(groupPosition, childPosition));
            ImageLoader.getInstance(context).display(viewHolder.avatarImage, card.getphoto(), R.drawable.pic_people);
            // 判断此名片是否被选中，用于初始化
			if (card.getis_select()) {
				viewHolder.actionButton.setText("移除");
				viewHolder.actionButton.setBackgroundDrawable((Drawable) viewHolder.actionButton.getTag());
				viewHolder.actionButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.actionButton.setText("");
				viewHolder.actionButton.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setBackgroundResource(R.drawable.icon_mailmsg);

			}
            // Both listeners receive the group and child positions rather than the card index;
            // getIndexOfChild turns these into a strList index.
            convertView.setOnClickListener(new NameCardAcceptClickListener(this, groupPosition,childPosition));
            viewHolder.actionButton.setOnClickListener(new NameCardRejectClickListener(this, groupPosition,childPosition));
        }
        catch (Exception e) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NameCardSimpleViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cardlist7_group_item, null);
            viewHolder = new NameCardSimpleViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            convertView.setClickable(true);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (NameCardSimpleViewHolder) convertView.getTag();
        }
        // The header is the initial of the group's first name, so every group must hold at least
        // one name.
        viewHolder.nameText.setText((assort.getInitial((String) assort.getGroups().getValue(groupPosition, 0))));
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

    public void sort() {
        // A fresh PinyinAssort is built on each call, so names removed from strList also disappear
        // from the groups.
        assort = new PinyinAssort();
        for (int i = 0; i < strList.size(); i++) {
        	NameCard_Model mBaseBean = strList.get(i);
            String ns = mBaseBean.getusername();
            this.assort.getGroups().add(ns);
        }
        // The groups are ordered first, then the names inside each group, both with the same
        // PinyinComparator.
        this.assort.getGroups().sort(cnSort);

        int count = this.assort.getGroups().size();
        for (int i = 0; i < count; i++) {
            List<String> list = this.assort.getGroups().getGroup(i);
            Collections.sort(list, cnSort);
        }
    }

	
	@Override
	public void onImageLoaded(Bitmap drawable, String imageUrl) {
		  // Redraws the whole list when an avatar finishes loading, since the callback does not
		  // name a row.
		  notifyDataSetChanged();//只能通过刷新适配器来刷新图片 
		
	}
	
	public void setNameCard_AdapterClickListener(NameCardClickListener s) {
		// Replaces any earlier listener; the click listeners built in getChildView are given this
		// adapter, not the listener itself.
		NameCard_Adapter.this.joinClickListener = s;
    }
}
