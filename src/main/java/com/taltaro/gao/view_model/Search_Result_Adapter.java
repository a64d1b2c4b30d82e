/*
 * Shows a list of search-result strings, one per row, each bound to the name text view of a
 * recycled row layout.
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

public class Search_Result_Adapter extends BaseAdapter {

	private Context mContext;

	private EmptyMarkerInterface SearchClickListener;

	private LayoutInflater mInflater;

	/**
	 * Assigned directly from the constructor with no null check; getCount and getView read it, so
	 * it must be non-null.
	 */
	private ArrayList<String> mylist = null;

	public Search_Result_Adapter(Context context, ArrayList<String> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mylist = list;
	}

	@Override
	public int getCount() {

		return mylist.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the string; callers wanting the text must index the
		// list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SearchResultViewHolder2 viewHolder = null;

		// A new row inflates the layout once and keeps its holder in the view's tag for later
		// reuse.
		if (convertView == null) {

			viewHolder = new SearchResultViewHolder2(Search_Result_Adapter.this);

			convertView = mInflater.inflate(R.layout.main_search_result_item,
					null);

			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.name);

			convertView.setTag(viewHolder);

		}

		else {

			viewHolder = (SearchResultViewHolder2) convertView.getTag();
		}

		// The text is set on every call, because a recycled row still shows the previous string.
		viewHolder.textView.setText(mylist.get(position));


		return convertView;

	}

	public void setSearch_Result_AdapterClickListener(
			EmptyMarkerInterface click) {
		SearchClickListener = click;
	}

}
