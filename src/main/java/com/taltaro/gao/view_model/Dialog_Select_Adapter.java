/*
 * Shows each string from the list in a mywidget_dialog_select_item row's tv_select, reusing
 * recycled rows through a DialogSelectViewHolder kept in the view tag.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Dialog_Select_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mylist;

	public Dialog_Select_Adapter(Context context, ArrayList<String> mylist) {
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.mylist = mylist;
	}

	public int getCount() {
		return mylist.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position, not the string, so callers must read the text from their own
		// list.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DialogSelectViewHolder holder = null;
		if (null == convertView) {
			holder = new DialogSelectViewHolder(this);
			convertView = mInflater.inflate(R.layout.mywidget_dialog_select_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_select);
			convertView.setTag(holder);
		} else {
			holder = (DialogSelectViewHolder) convertView.getTag();
		}
		// The text is the only thing rebound, which is enough because the row holds no other
		// per-row state.
		holder.textView.setText(mylist.get(position));
		return convertView;
	}
}
