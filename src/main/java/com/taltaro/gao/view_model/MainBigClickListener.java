/*
 * Sends a click on a main list item to the Snyc_MainActivity_Big_Adapter's joinClickListener as
 * onItemClick(position), with the position fixed when the listener was made.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class MainBigClickListener implements View.OnClickListener {

    final Snyc_MainActivity_Big_Adapter mainBigAdapter;
    final int position;

    MainBigClickListener(final Snyc_MainActivity_Big_Adapter package_Experience_Adapter, int position) {
        super();
        this.mainBigAdapter = package_Experience_Adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {

        // The listener is looked up at click time; when none is set, the click does nothing.
        if (this.mainBigAdapter.joinClickListener != null) {
            this.mainBigAdapter.joinClickListener.onItemClick(position);
        }
    }
}
