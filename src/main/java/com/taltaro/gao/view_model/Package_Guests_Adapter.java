/*
 * Binds a list of Guests_Model entries to ListView rows, inflating one row layout and reusing it
 * through a GuestViewHolder kept in the row's tag. getView chooses one of three arrangements for
 * each row. If the user name is empty, only the image is shown. If the icon URL is empty, only
 * text is shown. Otherwise the layout keeps its inflated positions with both. Avatars are
 * requested from a DrawableLoader with this adapter as the listener, and onImageLoaded redraws the
 * whole list so getView can pick up newly loaded images.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.taltaro.gao.data_model.Guests_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

/**
 * 行业名流ListView的Adapter
 */
public class Package_Guests_Adapter extends BaseAdapter implements
		ImageLoadListener {
	private LayoutInflater mInflater;
	private ArrayList<Guests_Model> mylist;
	private Context mContext;
	PackageGuestsClickListener joinClickListener;
	private DrawableLoader imageloader;
	private Animation alpha_to_0, alpha_to_1, rorate_90, rorate_fu90;

	public Package_Guests_Adapter(Context context,
			ArrayList<Guests_Model> mylist) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mylist = mylist;
		this.alpha_to_0 = AnimationUtils.loadAnimation(this.mContext,
				R.anim.alpha_to_0);
		this.alpha_to_1 = AnimationUtils.loadAnimation(this.mContext,
				R.anim.alpha_to_1);
		this.rorate_90 = AnimationUtils.loadAnimation(this.mContext,
				R.anim.rorate_90);
		this.rorate_90.setFillAfter(true);
		this.rorate_fu90 = AnimationUtils.loadAnimation(this.mContext,
				R.anim.rorate_fu90);
		this.rorate_fu90.setFillAfter(true);
		// imageloader is still null when the constructor runs, so each adapter instance creates
		// its own DrawableLoader.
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
		// Returns the position boxed as an Integer, not the Guests_Model, so callers that need the
		// model must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuestViewHolder holder;
		if (convertView == null) {
			holder = new GuestViewHolder(this);
			convertView = mInflater.inflate(R.layout.yun2_guests_package_item,
					null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.address);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_info);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_detail);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_info);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			// Each view's inflated LayoutParams are saved under its own id as a tag. The third
			// branch below restores them after the other two branches have swapped in new params
			// on a recycled row.
			holder.avatarView.setTag(R.id.image, holder.avatarView.getLayoutParams());
			holder.nameView.setTag(R.id.name, holder.nameView.getLayoutParams());
			holder.phoneView.setTag(R.id.address, holder.phoneView.getLayoutParams());
			convertView.setTag(holder);
		} else {
			holder = (GuestViewHolder) convertView.getTag();
		}
		// The placeholder is reset first so a recycled row does not briefly show the previous
		// row's avatar while the new one loads.
		holder.avatarView.setImageResource(R.drawable.pic_people);
		Guests_Model itemcontent = mylist.get(position);
		// A row with no name shows only the avatar, at full width and 120dp tall, with name and
		// job hidden. The avatar's visibility is decided later by the icon URL check.
		if (itemcontent.getusername()==null || itemcontent.getusername().equals("")) {
			LayoutParams pa = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					ScreenUtil.dpToPx(mContext, 120.0));
			holder.avatarView.setLayoutParams(pa);
			holder.nameView.setVisibility(View.GONE);
			holder.phoneView.setVisibility(View.GONE);
		} else if(itemcontent.getuserIconURL() == null  || itemcontent.getuserIconURL().equals("")){
			holder.nameView.setVisibility(View.VISIBLE);
			holder.phoneView.setVisibility(View.VISIBLE);
			holder.avatarView.setVisibility(View.GONE);
			LayoutParams pa1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pa1.leftMargin = ScreenUtil.dpToPx(mContext, 5.0);
			pa1.topMargin = ScreenUtil.dpToPx(mContext, 5.0);
			pa1.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			LayoutParams pa2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pa2.leftMargin = ScreenUtil.dpToPx(mContext, 5.0);
			pa2.bottomMargin = ScreenUtil.dpToPx(mContext, 5.0);
			pa2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			holder.nameView.setText(itemcontent.getusername());
			holder.phoneView.setText(itemcontent.getjob());
			holder.nameView.setLayoutParams(pa1);
			holder.phoneView.setLayoutParams(pa2);
		} else {
			// Both name and icon are present, so the original inflated layout is put back from the
			// tags saved when the row was created.
			holder.avatarView.setLayoutParams((ViewGroup.LayoutParams) holder.avatarView.getTag(R.id.image));
			holder.nameView.setLayoutParams((ViewGroup.LayoutParams) holder.nameView.getTag(R.id.name));
			holder.phoneView.setLayoutParams((ViewGroup.LayoutParams) holder.phoneView.getTag(R.id.address));
			holder.nameView.setVisibility(View.VISIBLE);
			holder.phoneView.setVisibility(View.VISIBLE);
			holder.nameView.setText(itemcontent.getusername());
			holder.phoneView.setText(itemcontent.getjob());
		}

		// click_type 0 hides the detail section and shows the info area only when the user account
		// is non-empty. Type 1 shows both, and type 2 shows only the info area. Any other value
		// leaves whatever visibility a recycled row already had.
		switch (itemcontent.getclick_type()) {
		case 0:
			holder.bottomLayout.setVisibility(View.GONE);
			if(itemcontent.getUserAccount()==null||itemcontent.getUserAccount().equals("")){
				holder.infoLayout.setVisibility(View.GONE);
			} else {
				holder.infoLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			holder.bottomLayout.setVisibility(View.VISIBLE);
			holder.infoLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.bottomLayout.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// getintro() must not be null here, because equals is called on it
		// directly.
		if (itemcontent.getintro().equals(""))
			holder.countView.setVisibility(View.GONE);
		else {
			// The intro text is shown only when it is non-empty; otherwise the count view is
			// removed from the layout.
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(itemcontent.getintro());
		}
		// Listeners are rebuilt on every bind so they carry this row's current position rather
		// than the position a recycled view was first created for.
		holder.contentLayout.setOnClickListener(new GuestsInfoClickListener(
				this, position));
		holder.infoLayout.setOnClickListener(new GuestsContentClickListener(
				this, position));
		// The icon URL alone decides whether the avatar is shown. When loadDrawable returns null,
		// the placeholder set above stays until a later redraw.
		if (itemcontent.getuserIconURL() == null || itemcontent.getuserIconURL().equals("")) {
			holder.avatarView.setVisibility(View.GONE);
		} else {
			holder.avatarView.setVisibility(View.VISIBLE);
			Drawable cached = imageloader.loadDrawable(
					itemcontent.getuserIconURL(), this);
			if (cached != null) {
				holder.avatarView.setImageDrawable(cached);
			}
		}
		return convertView;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// Any finished image refreshes every row; the drawable and URL arguments are not used to
		// target a single row.
		this.notifyDataSetChanged();
	}

	/**
	 * The listener is stored in a package-private field, so classes in this package can read it.
	 */
	public void setPackage_Guests_AdapterClickListener(
			PackageGuestsClickListener listen) {
		this.joinClickListener = listen;
	}
}
