/*
 * Sends a click on a service row's star button to the Package_Service_Adapter's joinClickListener,
 * tagged R.id.btn_star, with the position fixed at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class ServiceStarClickListener implements View.OnClickListener{
    final Package_Service_Adapter serviceAdapter;
    final int position;

    ServiceStarClickListener(final Package_Service_Adapter package_Service_Adapter,int position) {
        super();
        this.serviceAdapter = package_Service_Adapter;
        this.position=position;

    }

    @Override
    public void onClick(View view) {

        // The listener is read at click time; when it is null, the click is ignored.
        if (this.serviceAdapter.joinClickListener != null) {
            this.serviceAdapter.joinClickListener.onItemClick(R.id.btn_star,position);
        }

    }
}
