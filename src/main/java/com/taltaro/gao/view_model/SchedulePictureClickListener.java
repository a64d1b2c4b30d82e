/*
 * Sends a click on a schedule row's picture area to the Package_Schedule_Fragement_Adapter's
 * joinClickListener, tagged R.id.rl_picture, with the position captured at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class SchedulePictureClickListener implements View.OnClickListener {
    final Package_Schedule_Fragement_Adapter scheduleAdapter;
    final int  position;

    SchedulePictureClickListener(final Package_Schedule_Fragement_Adapter package_Schedule_Fragement_Adapter,int position) {
        super();
        this.scheduleAdapter = package_Schedule_Fragement_Adapter;
        this.position=position;

    }

    @Override
    public void onClick(View view) {

        // The listener is read at click time; when it is null, nothing happens.
        if (this.scheduleAdapter.joinClickListener != null) {

            this.scheduleAdapter.joinClickListener.onItemClick(R.id.rl_picture,position);
        }
    }
}
