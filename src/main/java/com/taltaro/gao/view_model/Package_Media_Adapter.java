/*
 * Shows Media_Model entries as ListView rows, reusing a MediaViewHolder stored in each row's tag.
 * Every row shows the media icon in a centered, 70dp tall image, with the name and title views
 * hidden. The text line shows the intro, or the media name when there is no intro. click_type
 * fades the divider and text in or out, and rows with a user account get a name-card click
 * listener. Icons come from a DrawableLoader, and its onImageLoaded callback refreshes the whole
 * list.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.taltaro.gao.data_model.Media_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Package_Media_Adapter extends BaseAdapter implements
		ImageLoadListener {
	private LayoutInflater mInflater;
	private ArrayList<Media_Model> mylist;
	Context mContext;
	private DrawableLoader imageloader;
	private Animation alpha_to_0, alpha_to_1;

	public Package_Media_Adapter(Context context,
			ArrayList<Media_Model> mylist) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mylist = mylist;
		this.alpha_to_0 = AnimationUtils.loadAnimation(this.mContext,
				R.anim.alpha_to_0);
		this.alpha_to_1 = AnimationUtils.loadAnimation(this.mContext,
				R.anim.alpha_to_1);
		// imageloader is always null at this point, so every adapter creates its own
		// DrawableLoader.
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
		MediaViewHolder holder;
		if (convertView == null) {
			holder = new MediaViewHolder(this);
			convertView = mInflater.inflate(R.layout.yun2_package_media_item,
					null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.titleView = (TextView) convertView.findViewById(R.id.address);
			holder.divider = convertView.findViewById(R.id.view);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_info);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			convertView.setTag(holder);
		} else {
			holder = (MediaViewHolder) convertView.getTag();
		}
		// The placeholder is reset first so a recycled row never shows the previous item's icon
		// while the new one loads.
		holder.avatarView.setImageResource(R.drawable.pic_picture);
		Media_Model itemcontent = mylist.get(position);
		// The image params are rebuilt on every bind, so every row gets the same layout regardless
		// of what a recycled view held before.
		LayoutParams pa = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				ScreenUtil.dpToPx(mContext, 70.0));
		pa.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		holder.avatarView.setLayoutParams(pa);
		holder.nameView.setVisibility(View.GONE);
		holder.titleView.setVisibility(View.GONE);
		// The intro counts as missing when it is null, empty or the literal text "null"; in those
		// cases the media name is shown instead.
		if(itemcontent.getmediaIntro() == null || itemcontent.getmediaIntro().length() ==0 || itemcontent.getmediaIntro().equals("null"))
		holder.timeView.setText(itemcontent.getmediaName());
		else{
			holder.timeView.setText(itemcontent.getmediaIntro());
		}
		// A non-null return is an already-available drawable. Otherwise the placeholder stays
		// until onImageLoaded refreshes the list.
		Drawable cached = imageloader.loadDrawable(itemcontent.getmediaIcon(),
				this);
		if (cached != null) {
			holder.avatarView.setImageDrawable(cached);
		}
		final String userAccount = itemcontent.getUserAccount();
		// The listener is attached only when an account exists. Rows without one are hidden, so an
		// old listener left on a recycled view cannot be tapped.
		if(itemcontent.getUserAccount() ==null|| itemcontent.getUserAccount().equals("")){
			holder.infoLayout.setVisibility(View.GONE);
		} else {
			holder.infoLayout.setVisibility(View.VISIBLE);
			holder.infoLayout.setOnClickListener(new MediaNameCardClickListener(this,userAccount));
		}
		// Type 0 hides the divider, text and info area. Type 1 fades the divider and text in and
		// keeps the info area as set above. Type 2 fades them out and hides all three. For
		// example, type 1 with an empty account shows the divider and text with the info area
		// gone. The two animation objects are shared by every row.
		switch (itemcontent.getclick_type()) {
		case 0:
			holder.divider.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.GONE);
			break;
		case 1:
			holder.divider.startAnimation(alpha_to_1);
			holder.timeView.startAnimation(alpha_to_1);
			holder.divider.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.divider.startAnimation(alpha_to_0);
			holder.timeView.startAnimation(alpha_to_0);
			holder.divider.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return convertView;

	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// The whole list is redrawn for any loaded icon; the arguments are not used.
		this.notifyDataSetChanged();
	}

}
