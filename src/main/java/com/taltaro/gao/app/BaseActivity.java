/*
 * Base screen for swipe-to-go-back activities. It sets the swipe edge and sensitivity on creation
 * and plays the dock-right animation on back. When it is rebuilt from saved state, it schedules
 * the launch screen and finishes. onSaveInstanceState marks every saved bundle, which is how
 * onCreate tells a restore from a fresh start.
 */
package com.taltaro.gao.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltaro.gao.SwipeBackLayout.SwipeBackActivity;
import com.taltaro.gao.SwipeBackLayout.SwipeBackLayout;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.view.main.NGO_Launch;
import com.taltaro.gao.view.main.R;

public class BaseActivity extends SwipeBackActivity {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public void onBackPressed() {
        // finish() and the transition override come after super, so the exit always uses the
        // dock-right animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_open_enter,
                R.anim.dock_right_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated instance carries is_back. The alarm opens NGO_Launch about 10 ms later
        // in a new task while this instance finishes. The swipe setup below still runs.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("is_back")) {
            Intent myIntent = new Intent(this, NGO_Launch.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(this, 0, myIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            finish();
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, pi);
        }

        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeSize(AppConstants.edgeSize);// 设置可滑出的范围
        mSwipeBackLayout.setSensitivity(this, 0.2f);// 设置灵敏度
        mSwipeBackLayout.setEdgeTrackingEnabled(1);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Set on every save, so any later recreation takes the relaunch branch in onCreate.
        savedInstanceState.putBoolean("is_back", true);
    }

}
