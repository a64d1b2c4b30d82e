/*
 * Sends onItemClick(R.id.btn_delete, position) to the Activity_Experience_Adapter's
 * joinClickListener, so the receiver can tell a delete tap from the row tap, which sends 0.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class ExperienceDeleteClickListener2 implements View.OnClickListener {

    final Activity_Experience_Adapter experienceAdapter;
    final int position;

    ExperienceDeleteClickListener2(final Activity_Experience_Adapter activity_Experience_Adapter,int position) {
        super();
        this.experienceAdapter = activity_Experience_Adapter;
        this.position=position;

    }

    @Override
    public void onClick(View view) {
        // The listener is looked up at click time; when it is null, nothing happens.
        if(this.experienceAdapter.joinClickListener != null){
            this.experienceAdapter.joinClickListener.onItemClick(R.id.btn_delete,position);
        }
    }
}
