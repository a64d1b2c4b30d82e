/*
 * Keeps the picture browser's controls in step with the page shown. When a page is selected, it
 * reads that position's picture model. It updates the delete button, page counter, like and
 * comment counts, the liked flag and like icon, and the fragment's current picture and index.
 */
package com.taltaro.gao.view.common;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taltaro.gao.view.main.R;

class PictureBrowserPageListener implements ViewPager.OnPageChangeListener {

	final Common_Picture_Browser_Fragment fragment;

	PictureBrowserPageListener(Common_Picture_Browser_Fragment f) {
		fragment = f;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Delete is shown only when isOwner is exactly "true"; pictureModels must hold an entry
		// for each page position.
		if (fragment.pictureModels.get(position).getIsOwner().equals("true")) {
			fragment.deleteButton.setVisibility(View.VISIBLE);
		} else {
			fragment.deleteButton.setVisibility(View.GONE);
		}

		// The counter is one-based: position 0 of 5 pictures reads 1/5.
		fragment.pageNumber.setText((position + 1) + "/" + fragment.pictureUrls.size());
		fragment.likeButton.setText(fragment.pictureModels.get(position).getCommend());
		fragment.commentButton.setText(fragment.pictureModels.get(position).getComment());
		// isLike is compared with "1", while isOwner is compared with "true".
		if (fragment.pictureModels.get(position).getIsLike().equals("1")) {
			fragment.liked = true;
			Drawable drawable = fragment.getResources().getDrawable(R.drawable.icon_zan_pink);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size first.
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			fragment.likeButton.setCompoundDrawables(
					drawable, null, null, null);
		} else {
			fragment.liked = false;
			Drawable drawable = fragment.getResources().getDrawable(R.drawable.icon_zan_white);
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			fragment.likeButton.setCompoundDrawables(
					drawable, null, null, null);
		}
		fragment.currentPicture = fragment.pictureModels.get(position);
		fragment.currentIndex = position;
	}

}
