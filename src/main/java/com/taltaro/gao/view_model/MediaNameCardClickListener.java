/*
 * Opens the Common_NameCard screen for one friend when clicked. The friend id goes under the extra
 * "friendid", and the screen is started from the Package_Media_Adapter's mContext with a
 * right-dock enter animation.
 */
package com.taltaro.gao.view_model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.main.R;

class MediaNameCardClickListener implements View.OnClickListener {

    final String friendId;

    final Package_Media_Adapter mediaAdapter;

    MediaNameCardClickListener(final Package_Media_Adapter media_Adapter, String friendId) {
        super();
        this.mediaAdapter = media_Adapter;
        this.friendId = friendId;

    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(mediaAdapter.mContext, Common_NameCard.class);
        intent.putExtra("friendid", friendId);
        // overridePendingTransition has to come right after startActivity to apply to this launch.
        // The cast means mContext must be an Activity.
        mediaAdapter.mContext.startActivity(intent);
        ((Activity) mediaAdapter.mContext).overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

    }

}
