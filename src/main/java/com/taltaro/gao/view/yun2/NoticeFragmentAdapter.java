/*
 * Serves the pager's pages straight from the host activity's fragments list. It reads the list's
 * size and elements on every call, so each element must be a Fragment for the cast in getItem to
 * succeed.
 */
package com.taltaro.gao.view.yun2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NoticeFragmentAdapter extends FragmentPagerAdapter {
	
	final NGO_Package_Notice host;

	public NoticeFragmentAdapter(NGO_Package_Notice host,FragmentManager fm) {
		super(fm);
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) host.fragments.get(position);
	}
}
