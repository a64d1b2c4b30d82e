/*
 * Caches one service row's views, with a final reference to its Package_Service_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ServiceViewHolder {

    final Package_Service_Adapter serviceAdapter;

    public ServiceViewHolder(Package_Service_Adapter package_Service_Adapter) {
        super();
        this.serviceAdapter = package_Service_Adapter;
    }
    /**
     * Only name, tvWorktime and image are public. The other fields are package-private.
     */
    public TextView name;
    public TextView tvWorktime;
    TextView tvLocation;
    TextView tvIntroduce;
    
    public ImageView image;
    
    
    /**
     * btnPhone, btnStar, btnComment and rlInfo match the areas whose clicks the service listeners
     * report by id.
     */
    Button btnPhone;
    Button btnStar;
    Button btnComment;
    
    LinearLayout llPhone;
    LinearLayout llLocation;
    LinearLayout llDetail;
    
    
    RelativeLayout rlInfo;
    RelativeLayout imageFill;
    RatingBar ratingBar;

    LinearLayout llStar;
    LinearLayout llComment;
    
    LinearLayout llInfo;

    RelativeLayout rlStart;

    LinearLayout llGrade;
    RatingBar rbGrade;
    TextView tvTijiao;

}
