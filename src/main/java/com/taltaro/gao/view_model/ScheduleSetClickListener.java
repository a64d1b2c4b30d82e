/*
 * Handles a tap on a schedule row's setting area. If the row was built as enabled, it sends
 * onItemClick(R.id.ll_set, position) to the adapter's joinClickListener. Otherwise it only shows a
 * toast saying the event has expired or is under way.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

class ScheduleSetClickListener implements View.OnClickListener {
    final Package_Schedule_Fragement_Adapter scheduleAdapter;
    final int position;
    final boolean enabled;

    ScheduleSetClickListener(final Package_Schedule_Fragement_Adapter package_Schedule_Fragement_Adapter,boolean enabled,int position) {
        super();
        this.scheduleAdapter = package_Schedule_Fragement_Adapter;
        this.enabled=enabled;
        this.position=position;

    }

    @Override
    public void onClick(View view) {

        // enabled is fixed at construction, so a row whose state changes needs a new listener to
        // reflect it.
        if (enabled) {

            if (this.scheduleAdapter.joinClickListener != null) {

                this.scheduleAdapter.joinClickListener.onItemClick(R.id.ll_set,position);
            }
        }else {


            // The toast uses the adapter's mContext. The listener is never called on this path.
            ToastUtil.showSuccess(this.scheduleAdapter.mContext,"活动已过期或者正在进行中");
        }
    }
}
