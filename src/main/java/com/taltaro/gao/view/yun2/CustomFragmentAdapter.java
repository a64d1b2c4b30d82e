/*
 * Supplies the host's fragments to a ViewPager, with one page for each entry in the host's titles
 * list.
 */
package com.taltaro.gao.view.yun2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CustomFragmentAdapter extends FragmentPagerAdapter {

  final NGO_Package_CustomOne host;

  public CustomFragmentAdapter(NGO_Package_CustomOne paramNGO_Package_CustomOne,
          FragmentManager fm) {
    super(fm);
    host = paramNGO_Package_CustomOne;
  }

  public int getCount() {
    // With null titles the pager shows no pages. Otherwise getItem expects fragments to hold at
    // least as many entries as titles.
    if (host.titles != null) {
      return host.titles.size();
    }
    return 0;
  }

  public Fragment getItem(int position) {
    return host.fragments.get(position);
  }

}
