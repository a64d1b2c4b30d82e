/*
 * Builds the slide-out menu list. Position 0 is a name card filled from the user stored in
 * PrefsStore, and every later position is a menu row whose title, divider and 60 dp height come
 * from its Main_SlideDrawer_Model. Any row may also show a counter taken from its model.
 * setCardsCount reloads the stored user, writes the card count into the model at position 0 and
 * calls notifyDataSetChanged so that getView shows it. The holder field, reused across calls, also
 * lets it refresh the avatar.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Main_SlideDrawer_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;

import java.util.List;

public class Main_SlideDrawer_Adapter extends BaseAdapter {
	private AvatarImageLoader imageloader;
	private List<Main_SlideDrawer_Model> navDrawerItems;
	private LayoutInflater mInflater;
	private UserModel muserModel;
	private Context mcontext;
	/**
	 * Holds the holder of the row bound most recently, not one holder per row. setCardsCount reads
	 * it, so its avatar refresh reaches whichever row getView handled last.
	 */
	private SlideDrawerViewHolder holder = null;
	/**
	 * Package-private and assigned only by the setter at the end of the class.
	 */
	SlideDrawerListener main_SlideDrawer_AdapterClickListener;

	public Main_SlideDrawer_Adapter(Context context,
			List<Main_SlideDrawer_Model> items) {
		this.navDrawerItems = items;
		this.mInflater = LayoutInflater.from(context);
		this.mcontext = context;
		if (null == imageloader) {
			imageloader = new AvatarImageLoader(mcontext);
		}
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new SlideDrawerViewHolder(this);
			convertView = mInflater.inflate(R.layout.main_slidemenu_item, null);
			holder.nameCardLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_namecard);
			holder.personLayout = (RelativeLayout) convertView.findViewById(R.id.rl_person);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.cardCountText = (TextView) convertView.findViewById(R.id.tv_cardcount);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.image);
			holder.headImage = (CircularImage) convertView
					.findViewById(R.id.circus_image);
			holder.goImage = (ImageView) convertView.findViewById(R.id.go);
			holder.titleText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.backLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_back);
			holder.grayView = (View) convertView.findViewById(R.id.view_gray);
			convertView.setTag(holder);
		} else {

			holder = (SlideDrawerViewHolder) convertView.getTag();
		}
		// This is the row's existing params object, so the height set further down changes it in
		// place.
		ViewGroup.LayoutParams backParams = holder.backLayout.getLayoutParams();
		// Fresh params on each bind keep the title vertically centred, with no rules left over
		// from an earlier row.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Both branches set the visibility of the card and of the menu layout, so a recycled view
		// switches cleanly between the name card and a menu row.
		if (position == 0) {
			holder.nameCardLayout.setVisibility(View.VISIBLE);
			holder.backLayout.setVisibility(View.GONE);
			muserModel = PrefsStore.getInstance(mcontext)
					.loadUser(mcontext);
			// When not logged in, the card shows the layout's 登录 with no count and the
			// placeholder avatar, also in a view recycled from a logged-in user.
			if (PrefsStore.getInstance(mcontext).getBoolean(
					"login_status", mcontext)) {

				// A null or empty icon path skips the image load, leaving whatever avatar the view
				// already shows.
				if (muserModel.geticonPath() != null
						&& !muserModel.geticonPath().equals("")) {
					ImageLoader.getInstance(mcontext).display(holder.headImage,
							muserModel.geticonPath(), R.drawable.pic_people);

				}
				holder.nameText.setText(muserModel.getname());
				holder.nameText.setTextColor(Color.WHITE);
				holder.cardCountText.setText(muserModel.getCardsCount());
			} else {
				holder.nameText.setText("登录");
				holder.cardCountText.setText("");
				holder.headImage.setImageResource(R.drawable.pic_people);
			}
			holder.personLayout.setOnClickListener(new SlideDrawerClickListener(this));

		} else {
			holder.nameCardLayout.setVisibility(View.GONE);
			holder.backLayout.setVisibility(View.VISIBLE);
			// The icon is set and then hidden, so menu rows show only their title.
			holder.iconImage.setImageResource(navDrawerItems.get(position).getIcon());
			holder.titleText.setText(navDrawerItems.get(position).getTitle());
			holder.iconImage.setVisibility(View.GONE);
			iconParams.height = ScreenUtil.dpToPx(mcontext, 30.0);
			iconParams.width = ScreenUtil.dpToPx(mcontext, 30.0);
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconParams.leftMargin = ScreenUtil.dpToPx(mcontext, 4.0);

			// The last row has no gray divider below it; in a list of 5 items only position 4
			// hides it.
			if (position == navDrawerItems.size() - 1) {
				holder.grayView.setVisibility(View.GONE);
			} else {

				holder.grayView.setVisibility(View.VISIBLE);
			}

			backParams.height = ScreenUtil.dpToPx(mcontext, 60.0);

		}
		holder.titleText.setLayoutParams(titleParams);

		// This applies to every position, the name card included, so the count that setCardsCount
		// writes into item 0 appears here.
		if (navDrawerItems.get(position).getCounterVisibility()) {
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(navDrawerItems.get(position).getCount());
		} else {
			holder.countText.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Not an override of any shown interface; it rebinds all rows.
	 */
	public void onImageLoaded(Bitmap bitmap, String url) {
		notifyDataSetChanged();
	}

	public void setCardsCount() {
		// Does nothing when not logged in, so the count on item 0 keeps its earlier value.
		if (PrefsStore.getInstance(mcontext).getBoolean(
				"login_status", mcontext)) {

			muserModel = PrefsStore.getInstance(mcontext)
					.loadUser(mcontext);
			// Here getItem returns the model itself, so the count is written into the shared list
			// that getView reads.
			Main_SlideDrawer_Model model = (Main_SlideDrawer_Model) getItem(0);
			if (model != null) {
				model.setCount(muserModel.getCardsCount());
				if (holder != null && holder.headImage != null) {
					if (muserModel.geticonPath() != null
							&& !muserModel.geticonPath().equals("")) {
						ImageLoader.getInstance(mcontext).display(holder.headImage,
								muserModel.geticonPath(), R.drawable.pic_people);

					}
				}
				notifyDataSetChanged();
			}
		}
	}

	public void setMain_SlideDrawer_AdapterClickListener(
			SlideDrawerListener listener) {
		main_SlideDrawer_AdapterClickListener = listener;
	}
}
