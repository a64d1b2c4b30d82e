/*
 * Shows a row of avatars from URL strings, each in a CircularImage. Null or empty entries show the
 * default person picture, and the others ask a DrawableLoader with this adapter as listener.
 * onImageLoaded redraws every row, so the loaded avatar replaces the default on the next bind.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;

import java.util.ArrayList;

public class JoinFriends_Adapter extends BaseAdapter implements ImageLoadListener{

	/**
	 * The caller's list; its size is the number of avatars shown.
	 */
	private ArrayList<String> mylist;
	private LayoutInflater mInflater;

	private Context mContext;

	private DrawableLoader imageloader;

	public JoinFriends_Adapter(Context context, ArrayList<String> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mylist = list;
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
		// Returns the position, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JoinFriendsViewHolder holder = null;
		if (convertView == null) {
			holder = new JoinFriendsViewHolder(this);
			convertView = mInflater.inflate(R.layout.yun2_joinfriend_item, null);

			holder.avatar = (CircularImage) convertView.findViewById(R.id.friend);
			convertView.setTag(holder);
		} else {
			holder = (JoinFriendsViewHolder) convertView.getTag();
		}
		// Null or empty entries skip the loader and show the default picture, which also resets a
		// recycled view.
		if (mylist.get(position) == null || mylist.get(position).equals("")) {
			holder.avatar.setImageResource(R.drawable.pic_people);
		} else {
			// Passing this registers the adapter to hear about the load through onImageLoaded.
			Drawable cachedImage = imageloader.loadDrawable(mylist.get(position), this);
			// When the avatar is not cached yet, the view shows the default person picture until
			// onImageLoaded triggers a redraw.
			if (cachedImage != null) {
				holder.avatar.setImageDrawable(cachedImage);
			} else {
				holder.avatar.setImageResource(R.drawable.pic_people);
			}
		}
		return convertView;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		notifyDataSetChanged();
	}
}
