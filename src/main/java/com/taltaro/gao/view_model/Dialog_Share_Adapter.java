/*
 * Builds share-option rows from Dialog_Share_Model entries, using each model's image id as the
 * background of one view and its name as the label. Unlike the other adapters here, the
 * constructor takes the list first and the context second. Only the inflater is kept from the
 * context.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltaro.gao.data_model.Dialog_Share_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Dialog_Share_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	// 列表数据
	private ArrayList<Dialog_Share_Model> foodlist;

	public Dialog_Share_Adapter(ArrayList<Dialog_Share_Model> foodlist,
			Context context) {
		inflater = LayoutInflater.from(context);
		this.foodlist = foodlist;
	}

	@Override
	public int getCount() {
		return foodlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the model itself, so callers can read the chosen option straight from the
		// adapter.
		return foodlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogShareViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mywidget_dialog_share_item,
					null);
			holder = new DialogShareViewHolder(this);
			// Looked up as a plain View because only its background is set.
			holder.view = (View) convertView.findViewById(R.id.image);
			holder.textView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (DialogShareViewHolder) convertView.getTag();
		}
		// getimage_id must return a drawable resource id, because it is passed straight to
		// setBackgroundResource.
		Dialog_Share_Model model = foodlist.get(position);
		// 设置文字和图片
		holder.view.setBackgroundResource(model.getimage_id());
		holder.textView.setText(model.getname());
		return convertView;
	}

}
