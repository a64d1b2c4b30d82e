/*
 * Runs on the looper given by AppUpdater and applies the download events posted by the download
 * thread to UI objects. Message what 2 installs the File in obj, 3 redraws the progress
 * notification, and 4 toasts the text in obj. The notification always uses ID 1, so cancel(1)
 * removes the one that notify shows.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltaro.gao.view.main.R;

import java.io.File;

class UpdateHandler extends Handler {

    final AppUpdater ownerActivity;
    private Context context;

    public UpdateHandler(AppUpdater owner, Looper myLooper, Context context) {
        super(myLooper);
        ownerActivity = owner;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            // Download finished: install the file
            case 2:

                // Reset so the next download's percentages are reported from zero again.
                ownerActivity.downloadProgress = 0;

                ownerActivity.notificationManager.cancel(1);

                ownerActivity.installApk((File) msg.obj, context);
                break;
            // Progress update in the notification
            case 3:
                // Reads the shared field rather than msg.obj, so the text and bar show the latest
                // value at the time the message is handled.
                ownerActivity.notificationView.setTextViewText(R.id.tvProcess, "" + ownerActivity.downloadProgress + "%");

                ownerActivity.notificationView.setProgressBar(R.id.pbDownload, 100, ownerActivity.downloadProgress, false);

                // Notifying again with ID 1 replaces the existing notification instead of adding
                // another.
                ownerActivity.notification.contentView = ownerActivity.notificationView;
                ownerActivity.notificationManager.notify(1, ownerActivity.notification);

                break;
            // Download failed
            case 4:
                String errStr = msg.obj.toString();
                Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();

                ownerActivity.notificationManager.cancel(1);
                break;
            default:
                break;
        }
    }
}
