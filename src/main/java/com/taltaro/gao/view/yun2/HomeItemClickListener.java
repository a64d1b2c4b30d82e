package com.taltaro.gao.view.yun2;

import android.view.View;

import com.taltaro.gao.net.DownloadManager;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;

/**
 * Opens a home sub-item, downloading it first when it is not stored for this event and role.
 */
class HomeItemClickListener implements View.OnClickListener {

    final NGO_Activity_Home host;

    HomeItemClickListener(NGO_Activity_Home paramNGO_Activity_Home) {
        host = paramNGO_Activity_Home;
    }

    public void onClick(View v) {
        NGO_Activity_Home.selectedItemView = v;

        // The loading dialog is shown in both branches, so both openSelectedItem and the download
        // callback must dismiss it.
        host.loadingDialog = new WaitingDialog(host, R.style.MyDialog, "加载中...");
        host.loadingDialog.show();
        // open directly if the item is stored locally, otherwise download it first
        if (AppDatabase.hasExhibit(
                host, host.eventId,
                String.valueOf(v.getTag()), host.exhibitRoleId)) {
            host.openSelectedItem();
        } else {
            // Set before the download starts so the host knows what to do when its callback runs.
            host.pendingAction = host.actionDefault;
            host.ticketRequester = new DownloadManager(host);
            // The position tag must hold the index into host.subItems; a non-numeric tag throws
            // NumberFormatException.
            int i = Integer.parseInt(String.valueOf(v
                    .getTag(R.id.position)));
            host.ticketRequester.startDownload(host.eventId,
                    host.exhibitRoleId, host.subItems.get(i),
                    host);
        }
    }
}
