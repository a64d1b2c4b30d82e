/*
 * Sends a click on a guest row's content area to the Package_Guests_Adapter's joinClickListener,
 * tagged R.id.rl_content, with the position captured at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class GuestsContentClickListener implements View.OnClickListener {
    final Package_Guests_Adapter guestsAdapter;
    final int position;

    GuestsContentClickListener(final Package_Guests_Adapter guests_Adapter, int position) {
        super();
        this.guestsAdapter = guests_Adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time; when it is null, the click is ignored.
        if (this.guestsAdapter.joinClickListener != null) {
            this.guestsAdapter.joinClickListener.package_Guests_AdapterOnClickListener(R.id.rl_content, position);
        }
    }
}
