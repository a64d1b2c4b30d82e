package com.taltaro.gao.view.yun2;

import android.widget.ScrollView;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ScrollChangedListener;

class HomeScrollListener implements ScrollChangedListener {
  final NGO_Activity_Home host;

  HomeScrollListener(NGO_Activity_Home paramNGO_Activity_Home) {
    host = paramNGO_Activity_Home;
  }

  public void onScrollChanged(ScrollView paramScrollView, int paramInt1,
          int paramInt2, int paramInt3, int paramInt4) {
    // fade the top bar background in as the header scrolls away
    int i = host.findViewById(R.id.iv_top).getHeight()
            - host.getActionBar().getHeight();
    // Example: header 500 and bar 100 give i = 400, and scrolling 100 gives alpha 255*0.25 = 63.
    // Overscroll above the top counts as 0, and at 400 or more the alpha stays 255.
    float f = Math.max(paramInt2, 0);
    int j = (int) (255.0F * (Math.min(f, i) / i));
    host.topBarDrawable.setAlpha(j);
  }
}
