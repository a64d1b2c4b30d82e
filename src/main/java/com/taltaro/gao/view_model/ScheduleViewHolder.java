/*
 * Caches one schedule row's views, with a final reference to its
 * Package_Schedule_Fragement_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ScheduleViewHolder {

    final Package_Schedule_Fragement_Adapter scheduleAdapter;

    public ScheduleViewHolder(Package_Schedule_Fragement_Adapter package_Schedule_Fragement_Adapter) {
        super();
        this.scheduleAdapter = package_Schedule_Fragement_Adapter;
    }

    /**
     * Only the first five fields are public. The rest are package-private and so are reachable
     * only from this package, such as by the schedule adapter.
     */
    public ImageView image;
    public TextView name;
    public TextView type;
    public TextView address;
    public TextView tvLocation;
    TextView tvFood;
    TextView tvTime;

    /**
     * rlInfo, rlPicture and llSet are the areas whose clicks the schedule listeners report as
     * R.id.rl_info, R.id.rl_picture and R.id.ll_set.
     */
    RelativeLayout rlInfo;
    RelativeLayout rlPicture;

    LinearLayout llSet;
    LinearLayout llLocation;
    LinearLayout llFood;
    LinearLayout llImage;
    LinearLayout llComment;

    Button btnStar;
    Button btnComment;

    LinearLayout llStar;

    LinearLayout llDetail;


}
