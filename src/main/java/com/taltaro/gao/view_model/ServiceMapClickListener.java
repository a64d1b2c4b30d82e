/*
 * Opens the Common_Package_Map_Two screen for one service when clicked. Its latitude, longitude
 * and transit name go in as the "lat", "lng" and "name" extras, and the launch uses the
 * Package_Service_Adapter's mContext.
 */
package com.taltaro.gao.view_model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taltaro.gao.data_model.Service_Model;
import com.taltaro.gao.view.common.Common_Package_Map_Two;
import com.taltaro.gao.view.main.R;

class ServiceMapClickListener implements View.OnClickListener {

    /**
     * The model is captured at construction instead of being looked up by position, so the values
     * sent are those of the model bound to this row.
     */
    final Service_Model serviceModel;
    final Package_Service_Adapter serviceAdapter;

    ServiceMapClickListener(final Package_Service_Adapter package_Service_Adapter, Service_Model serviceModel) {
        super();
        this.serviceAdapter = package_Service_Adapter;
        this.serviceModel = serviceModel;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.serviceAdapter.mContext, Common_Package_Map_Two.class);
        intent.putExtra("lat", serviceModel.getLat());
        intent.putExtra("lng", serviceModel.getLng());
        intent.putExtra("name", serviceModel.gettransitName());
        // The transition override that follows applies to this launch only because it comes right
        // after startActivity. The cast requires mContext to be an Activity.
        this.serviceAdapter.mContext.startActivity(intent);
        ((Activity) this.serviceAdapter.mContext).overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
    }
}
