/*
 * Moves the window's whole view tree into a SlidingMenu created in onCreate, so the menu view set
 * through setBehindContentView slides under the content and the action bar alike. The rewrap
 * happens in onPostCreate, after the subclass's onCreate has set its content. toggle, showMenu,
 * showContent and the back key all forward to that same menu instance.
 */
package com.taltaro.gao.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltaro.gao.slidingmenu.lib.SlidingMenu;

/**
 * A support FragmentActivity with a SlidingMenu: the view given to setBehindContentView lies
 * behind the window's content (action bar included), which slides aside to show it.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		// The child must leave the decor first, because a view that still has a parent cannot be
		// added to the SlidingMenu.
		decor.removeView(decorChild);
		mSlidingMenu.setContent(decorChild);
		decor.addView(mSlidingMenu);
	}

	public void setBehindContentView(View view) {
		mSlidingMenu.setMenu(view);
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	/** Finds views of the menu too, before the menu is attached (fragment containers). */
	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		// mSlidingMenu is null until super.onCreate has returned, so lookups made before then
		// search only the window.
		if (view == null && mSlidingMenu != null) {
			view = mSlidingMenu.findViewById(id);
		}
		return view;
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing()) {
			showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
