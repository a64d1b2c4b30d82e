/*
 * Sends a click on an experience row to the Activity_Experience_Adapter's joinClickListener as
 * onItemClick(0, position), with the position fixed at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

class ExperienceCommentClickListener implements View.OnClickListener {

    final Activity_Experience_Adapter experienceAdapter;
    final int position;

    ExperienceCommentClickListener(final Activity_Experience_Adapter package_Experience_Adapter, int position) {
        super();
        this.experienceAdapter = package_Experience_Adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {

        // With no listener set the click is dropped. The id 0 is passed here, where the delete
        // listener passes R.id.btn_delete.
        if (this.experienceAdapter.joinClickListener != null) {
            this.experienceAdapter.joinClickListener.onItemClick(0, position);
        }
    }
}
