/*
 * Sets the opacity of the host's action bar background from how far the screen has scrolled past
 * its header.
 */
package com.taltaro.gao.view.yun2;

import android.widget.ScrollView;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ScrollChangedListener;

class UnDownloadScrollListener implements ScrollChangedListener {
  final NGO_UnDownload_Package host;

  UnDownloadScrollListener(NGO_UnDownload_Package paramNGO_UnDownload_Package) {
    host = paramNGO_UnDownload_Package;
  }

  public void onScrollChanged(ScrollView paramScrollView, int paramInt1,
          int paramInt2, int paramInt3, int paramInt4) {
    // fade the action bar background in as the header scrolls away
    int i = host.findViewById(R.id.iv_top).getHeight()
            - host.getActionBar().getHeight();
    float f = Math.max(paramInt2, 0);
    // Example: header 400 and bar 120 give i = 280, so a scroll of 70 gives alpha 255*0.25 = 63
    // and 280 or more gives 255. A negative scroll is treated as 0.
    int j = (int) (255.0F * (Math.min(f, i) / i));
    host.mActionBarBackgroundDrawable.setAlpha(j);
  }
}
