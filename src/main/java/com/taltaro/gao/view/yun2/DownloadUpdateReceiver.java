/*
 * Reacts to the download-complete broadcast: it closes the host's wait dialog, shows a success
 * toast and reloads the host's data. When changeType is 1 the update was a role switch, so the
 * role id is read again from the database before the reload. Otherwise the toast is skipped while
 * auto_update is set.
 */
package com.taltaro.gao.view.yun2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

class DownloadUpdateReceiver extends BroadcastReceiver {

    final NGO_Downloaded_Package host;

    DownloadUpdateReceiver(NGO_Downloaded_Package paramNGO_Downloaded_Package) {
        host = paramNGO_Downloaded_Package;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        // Broadcasts with any other action are ignored.
        if (paramIntent.getAction().equals(
                MediaFileUtils.notificationCompleteAction)) {
            if (host.dialog_wait != null) {
                host.dialog_wait.dismiss();
            }
            if (host.changeType == 1) {
                ToastUtil.showSuccess(host,
                        "切换身份包成功");
                // changeType is reset before initData, so a later completion is treated as a plain
                // update.
                host.changeType = 0;
                host.exhibitRoleId = AppDatabase
                        .getRoleIdByEvent(
                                host,
                                host.eventid);
                host.initData();
            } else {
                if (!host.auto_update) {
                    ToastUtil.showSuccess(host, "更新成功");
                }
                host.initData();
            }
        }
    }
}
