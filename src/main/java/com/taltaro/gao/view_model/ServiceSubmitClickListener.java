package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

/**
 * Reports the inline star picker's submit tap as R.id.tv_tijiao for the captured row.
 */
class ServiceSubmitClickListener implements View.OnClickListener{
    final Package_Service_Adapter serviceAdapter;
    final int position;

    ServiceSubmitClickListener(final Package_Service_Adapter package_Service_Adapter,int position) {
        super();
        this.serviceAdapter = package_Service_Adapter;
        this.position=position;

    }

    @Override
    public void onClick(View view) {

        if (this.serviceAdapter.joinClickListener != null) {
            this.serviceAdapter.joinClickListener.onItemClick(R.id.tv_tijiao,position);
        }

    }
}
