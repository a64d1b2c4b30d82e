/*
 * Turns the vertical scroll offset into the opacity of the host's action bar background.
 */
package com.taltaro.gao.view.yun2;

import android.widget.ScrollView;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ScrollChangedListener;

class ListCenterScrollListener implements ScrollChangedListener {
  final NGO_List_Center host;

  ListCenterScrollListener(NGO_List_Center paramNGO_List_Center) {
    host = paramNGO_List_Center;
  }

  public void onScrollChanged(ScrollView paramScrollView, int paramInt1,
          int paramInt2, int paramInt3, int paramInt4) {
    // fade the action bar background in as the header scrolls away
    int i = host.findViewById(R.id.iv_top).getHeight()
            - host.getActionBar().getHeight();
    float f = Math.max(paramInt2, 0);
    // Example: header 600 and bar 150 give i = 450, so a scroll of 225 gives alpha 127 and 450 or
    // more gives 255. If i is 0, the 0/0 is NaN and the cast gives 0.
    int j = (int) (255.0F * (Math.min(f, i) / i));
    host.mActionBarBackgroundDrawable.setAlpha(j);
  }
}
