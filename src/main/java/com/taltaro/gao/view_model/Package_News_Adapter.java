/*
 * Binds News_Model items to ListView rows through a NewsViewHolder kept in each row's tag. Rows
 * without a title show a centered 100x70dp image. Titled rows hide it and show the title, with a
 * sender-and-time subtitle placed below it by a RelativeLayout rule. click_type 1 opens the bottom
 * detail section, and the share, comment and info areas get listeners for the row's position.
 * Thumbnails go through the ImageLoader singleton, and onImage_height_Loaded refreshes the list.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.taltaro.gao.data_model.News_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.BitmapImageLoader;
import com.taltaro.gao.util.BitmapLoadedListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

/**
 * 图文列表的Adapter
 */
public class Package_News_Adapter extends BaseAdapter implements BitmapLoadedListener {

	private LayoutInflater mInflater;
	private ArrayList<News_Model> mylist;
	private Context mContext;
	NewsItemClickListener2 joinClickListener;
	private BitmapImageLoader imageloader;
	private Animation alpha_to_0, alpha_to_1, rorate_90, rorate_fu90;

	public Package_News_Adapter(Context context, ArrayList<News_Model> mylist2) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mylist = mylist2;
		this.alpha_to_0 = AnimationUtils.loadAnimation(this.mContext, R.anim.alpha_to_0);
		this.alpha_to_1 = AnimationUtils.loadAnimation(this.mContext, R.anim.alpha_to_1);
		this.rorate_90 = AnimationUtils.loadAnimation(this.mContext, R.anim.rorate_90);
		this.rorate_90.setFillAfter(true);
		this.rorate_fu90 = AnimationUtils.loadAnimation(this.mContext, R.anim.rorate_fu90);
		this.rorate_fu90.setFillAfter(true);
		if (imageloader == null) {
			// The loader is given the screen width minus 40dp in pixels. For example, with a
			// 1080-pixel screen where 40dp converts to 120 pixels, the width is 960.
			imageloader = new BitmapImageLoader(context, AppConstants.screenWidth - ScreenUtil.dpToPx(context, 40.0));
		}
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the News_Model; callers must index the list for the
		// item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		if (convertView == null) {
			holder = new NewsViewHolder(this);
			convertView = mInflater.inflate(R.layout.yun2_news_package_item, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.address);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_info);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_info);
			holder.leftButton = (Button) convertView.findViewById(R.id.btn_share);
			holder.rightButton = (Button) convertView.findViewById(R.id.btn_comment);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
			holder.rightLayout2 = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_picture);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_picture);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		// The placeholder is reset on every bind so a recycled row does not keep an earlier image.
		holder.avatarView.setImageResource(R.drawable.pic_picture);
		News_Model itemcontent = mylist.get(position);
		// No title: only the centered image is shown, and the title and subtitle are removed from
		// the layout.
		if (itemcontent.gettitle() == null || itemcontent.gettitle().equals("")) {
			LayoutParams pa = new LayoutParams(
					ScreenUtil.dpToPx(mContext, 100.0),
					ScreenUtil.dpToPx(mContext, 70.0));
			pa.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			holder.avatarView.setLayoutParams(pa);
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			holder.subtitleView.setVisibility(View.GONE);
		} else {
			// A titled item hides the avatar; the title sits at the top with 10dp margins, and the
			// subtitle sits below it.
			holder.avatarView.setVisibility(View.GONE);
			LayoutParams pa1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			pa1.leftMargin = ScreenUtil.dpToPx(mContext, 10.0);
			pa1.topMargin = ScreenUtil.dpToPx(mContext, 10.0);
			pa1.rightMargin = ScreenUtil.dpToPx(mContext, 10.0);
			pa1.bottomMargin = ScreenUtil.dpToPx(mContext, 5.0);
			// The title gets the fixed id 1 so the BELOW rule in pa2 can refer to it. The id has
			// to be set before these params are applied, and the rule and the id must stay in
			// step.
			holder.titleView.setId(1);
			LayoutParams pa2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			pa2.leftMargin = ScreenUtil.dpToPx(mContext, 10.0);
			pa2.bottomMargin = ScreenUtil.dpToPx(mContext, 10.0);
			pa2.addRule(RelativeLayout.BELOW,1);
			holder.titleView.setText(itemcontent.gettitle());
			// The subtitle joins the sender, a fixed label and the send time formatted by
			// TimeFormatter.
			holder.subtitleView.setText(itemcontent.getsender() + "发表于"+TimeFormatter.formatDate(itemcontent.getsendTime()));
			holder.titleView.setLayoutParams(pa1);
			holder.subtitleView.setLayoutParams(pa2);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setVisibility(View.VISIBLE);
		}

		// Only type 1 shows the bottom section; types 0 and 2 hide it, and other values leave a
		// recycled row as it was.
		switch (itemcontent.getclick_type()) {
		case 0:
			holder.bottomLayout.setVisibility(View.GONE);
			break;
		case 1:
			holder.bottomLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.bottomLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		holder.contentView.setText(itemcontent.getcontent());
		// The listeners are recreated on each bind so every click reports the current position.
		holder.leftLayout.setOnClickListener(new NewsShareClickListener(this, position));
		// getcomment must not be null. A count of "0" shows only the padded label; any other
		// value, such as "5", is appended after the label.
		if (itemcontent.getcomment().equals("0")) {
			holder.rightButton.setText("  评论  ");
		} else {
			holder.rightButton.setText("  评论  " + itemcontent.getcomment());
		}
		holder.rightLayout2.setOnClickListener(new NewsCommentClickListener(this, position));
		holder.infoLayout.setOnClickListener(new NewsInfoClickListener(this, position));
	// The picture counts as missing when it is null, empty, or contains the text "null" anywhere
	// in it. In that case the whole picture area is hidden.
	if(itemcontent.getpicture() ==null||itemcontent.getpicture().equals("")||itemcontent.getpicture().contains("null"))
		holder.rightLayout.setVisibility(View.GONE);
	else {
		holder.rightLayout.setVisibility(View.VISIBLE);
		// The thumbnail is loaded through the ImageLoader singleton, not through the imageloader
		// field.
		ImageLoader.getInstance(mContext).displayImage(holder.thumbView, itemcontent.getpicture(), -1);
		}
		return convertView;
	}

	@Override
	public void onImage_height_Loaded(Bitmap bitmap,
			String loadedImageUrl) {
		// Any loaded bitmap redraws every row; the bitmap and URL arguments are not used.
		this.notifyDataSetChanged();
	}

	/**
	 * The listener is stored in a package-private field, so classes in this package can read it.
	 */
	public void setPackage_News_AdapterClickListener(NewsItemClickListener2 listener) {
		this.joinClickListener = listener;
	}
}
