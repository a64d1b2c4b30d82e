/*
 * Opens the picture grid screen when an item of the host's brief picture list is tapped. It passes
 * the host's brief pictures, picture list and event id, plus the type "brief", as extras. The
 * tapped position and id are not read, so every item opens the same grid.
 */
package com.taltaro.gao.view.yun2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.main.R;

class BriefPictureClickListener implements AdapterView.OnItemClickListener {
  final NGO_Downloaded_Package host;

  BriefPictureClickListener(NGO_Downloaded_Package paramNGO_Downloaded_Package) {
    host = paramNGO_Downloaded_Package;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
          int paramInt, long paramLong) {
    Intent localIntent = new Intent(host,
            Common_Picture_Grid.class);
    localIntent.putExtra("pictures", host.event_Brief_Model.getpictures());
    localIntent.putExtra("picturelist", host.event_Brief_Model
            .getPictureList());
    localIntent.putExtra("eventid", host.eventid);
    localIntent.putExtra("type", "brief");
    host.startActivity(localIntent);
    // The custom transition is set right after startActivity so that it applies to this launch.
    host.overridePendingTransition(
            R.anim.dock_right_enter, R.anim.activity_close_exit);
  }
}
