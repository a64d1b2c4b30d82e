/*
 * Binds Comment_Detail_Model entries into common_comment_detail_item rows showing an avatar,
 * sender name, formatted send time, content, and a delete view that only the user's own comments
 * show. Avatars load through a DrawableLoader with this adapter as its listener; onImageLoaded
 * calls notifyDataSetChanged, so getView runs again and asks the loader for the image a second
 * time. The delete view gets a CommentDetailClickListener built with this adapter and the row's
 * position.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Comment_Detail_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Comment_Detail_Adapter extends BaseAdapter implements
		ImageLoadListener {
	private Context context;
	private ArrayList<Comment_Detail_Model> milist;
	private DrawableLoader imageloader;
	/**
	 * Package-private and set only through setComment_Detail_AdapterClickListener.
	 */
	CommentDetailItemClickListener joinClickListener;

	public Comment_Detail_Adapter(Context context,
								  ArrayList<Comment_Detail_Model> milist) {
		this.context = context;
		this.milist = milist;
		if (imageloader == null) {
			imageloader = new DrawableLoader(context);
		}
	}

	@Override
	public int getCount() {
		return milist.size();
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
		CommentDetailViewHolder holder;
		if (convertView == null) {
			holder = new CommentDetailViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.common_comment_detail_item, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_delete);
			convertView.setTag(holder);
		} else {
			holder = (CommentDetailViewHolder) convertView.getTag();
		}
		// Resetting to the placeholder first means a recycled row cannot show the previous
		// comment's avatar when the loader has nothing yet; a loaded drawable replaces it below.
		holder.avatarView.setImageResource(R.drawable.pic_people);
		Comment_Detail_Model comment_model = milist.get(position);
		// The delete view, held as countView, is visible only when the comment belongs to the
		// current user.
		if (comment_model.getis_myself()) {
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		holder.contentView.setText(comment_model.getcontent());
		holder.nameView.setText(comment_model.getsendername());
		holder.timeView.setText(TimeFormatter.formatPostTime(comment_model
				.getsendTime()));
		Drawable avatar_dr = imageloader.loadDrawable(
				comment_model.getsenderIcon(), this);
		if (avatar_dr != null) {
			holder.avatarView.setImageDrawable(avatar_dr);
		}
		// A new listener is attached on every bind so it carries this row's position, even when
		// the view is hidden.
		holder.countView.setOnClickListener(new CommentDetailClickListener(
				this, position));
		return convertView;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		this.notifyDataSetChanged();
	}

	public void setComment_Detail_AdapterClickListener(
			CommentDetailItemClickListener listener) {
		this.joinClickListener = listener;
	}
}
