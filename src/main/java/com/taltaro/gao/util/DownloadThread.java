/*
 * Worker thread that runs one update download for an AppUpdater into its savePath as ngo.apk;
 * results reach the UI through the updater's handler.
 */
package com.taltaro.gao.util;

class DownloadThread extends Thread {

    final AppUpdater ownerActivity;

    DownloadThread(AppUpdater owner) {
        ownerActivity = owner;
    }

    @Override
    public void run() {
        try {
            ownerActivity.startDownload(ownerActivity.downloadUrl, ownerActivity.savePath, "ngo.apk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
