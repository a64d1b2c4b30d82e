/*
 * Feeds an expandable list of reminders grouped by user. Each group row shows the group's user
 * name, and each child row shows a reminder's name, formatted date and a time value. Groups come
 * straight from the caller's list, and children are read by index from each group's getchild list.
 * The time string is parsed as an integer: below 60 it gets an m suffix, otherwise it is divided
 * by 60 and gets an h suffix, with the number drawn larger than the letter.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.data_model.Remind_Group_Model;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.List;

public class Remind_Aadpter extends BaseExpandableListAdapter {

    private List<Remind_Group_Model> strList;
    private LayoutInflater inflater;

    public Remind_Aadpter(Context context, List<Remind_Group_Model> list) {
        inflater = LayoutInflater.from(context);
        strList = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return strList.get(groupPosition).getchild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        RemindViewHolder holder;
        if (convertView == null) {
            holder = new RemindViewHolder(this);
            convertView = inflater.inflate(R.layout.main_child_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            convertView.setTag(holder);
        } else {
            holder = (RemindViewHolder) convertView.getTag();
        }

        // A non-numeric time, or any other error while filling the row, is printed. The row then
        // keeps the text of whatever child it showed before.
        try {
            Remind_Child_Model model = strList.get(groupPosition).getchild()
                    .get(childPosition);
            holder.name.setText(model.getname());
            holder.date.setText(TimeFormatter.formatChineseDateTime(model
                    .getdate()));
            int time = Integer.parseInt(model.gettime());
            // the number is drawn large, the unit suffix small
            if (time < 60) {
                // For example, 45 gives "45m" and split is 2, so "45" gets the 36 dip span and "m"
                // gets the 12 dip span. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                String min = time + "m";
                int split = min.length() - 1;
                SpannableString spanString = new SpannableString(min);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(36, true);
                spanString.setSpan(span, 0, split, 33);
                AbsoluteSizeSpan span_ = new AbsoluteSizeSpan(12, true);
                spanString.setSpan(span_, split, min.length(), 33);
                holder.time.setText(spanString);
            } else {
                // Shows whole hours only: 150 becomes 150 / 60 = 2, giving "2h", and the 30 left
                // over is dropped. split again marks the last character as the unit.
                String hour = time / 60 + "h";
                int split = hour.length() - 1;
                SpannableString spanString = new SpannableString(hour);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(36, true);
                spanString.setSpan(span, 0, split, 33);
                AbsoluteSizeSpan span_ = new AbsoluteSizeSpan(12, true);
                spanString.setSpan(span_, split, hour.length(), 33);
                holder.time.setText(spanString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return strList.get(groupPosition).getchild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return strList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return strList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        RemindSimpleViewHolder holder;
        if (convertView == null) {
            holder = new RemindSimpleViewHolder(this);
            convertView = inflater.inflate(R.layout.main_group_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            // A clickable group row handles touches itself, so tapping it does not trigger the
            // list's own group click, which would normally expand or collapse the group.
            convertView.setClickable(true);
            convertView.setTag(holder);
        } else {
            holder = (RemindSimpleViewHolder) convertView.getTag();
        }
        // Only the user name is set. isExpanded is not read, so expanded and collapsed groups look
        // the same.
        holder.name.setText(strList.get(groupPosition).getusername());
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
}
