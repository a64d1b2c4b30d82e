/*
 * Shows exactly six picture slots, one per URL string. The constructor trims or pads the list to
 * six. getView asks a DrawableLoader for each non-empty URL. When the loader reports an image
 * through onImageLoaded, the adapter redraws all rows so getView can pick up the loaded drawable.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class EventPicture_Adapter extends BaseAdapter implements ImageLoadListener {

	private ArrayList<String> mylist;
	private LayoutInflater mInflater;

	private Context mContext;

	private DrawableLoader imageloader;

	public EventPicture_Adapter(Context context, ArrayList<String> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The caller's list is changed in place here, e.g. four URLs gain two "" entries, and
		// eight lose the entry at index 6 twice.
		this.mylist = list;
		// keep exactly six entries: trim extras or pad with empty strings
		if (mylist.size() >= 6) {
			while (6 < mylist.size()) {
				mylist.remove(6);
			}
		} else {
			for (int i = mylist.size(); i < 6; i++) {
				mylist.add("");
			}
		}
		if (imageloader == null) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		EventPictureViewHolder holder = null;
		if (convertView == null) {
			holder = new EventPictureViewHolder(this);
			convertView = mInflater.inflate(R.layout.yun2_eventpicture_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.friend);
			convertView.setTag(holder);
		} else {
			holder = (EventPictureViewHolder) convertView.getTag();
		}
		// Cleared first so a recycled view never keeps the previous position's picture for an
		// empty slot or a missing image.
		holder.image.setImageDrawable(null);
		if (mylist.get(position) != null && !mylist.get(position).equals("")) {
			Drawable cachedImage = imageloader.loadDrawable(mylist.get(position), this);
			// With null the slot stays blank until the loader's callback triggers another bind.
			if (cachedImage != null) {
				holder.image.setImageDrawable(cachedImage);
			}
		}
		return convertView;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// Rebinds every row, not only the one for imageUrl.
		notifyDataSetChanged();
	}
}
