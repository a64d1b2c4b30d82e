/*
 * Checks a server for a newer app version, offers it in a dialog, then downloads and installs the
 * package. checkUpdate sends the installed version name through EventApiClient, whose reply
 * arrives in HttpResult_Event; that stores the download URL and, if enabled, shows a two-button
 * dialog. Confirming posts a zero-progress message and starts a DownloadThread, which calls
 * startDownload off the handler's thread. downloadToFile streams the body to a file and posts
 * progress, while UpdateHandler, on the constructing thread's looper, updates the notification,
 * installs the file or shows the failure. downloadUrl, savePath, downloadProgress and the
 * notification fields are package-visible so those two classes can read and change them.
 */
package com.taltaro.gao.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.RegisterClickListener;
import com.taltaro.gao.viewhelper.mywidget.RegisterDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonClickListener;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;


/**
 * Serves as its own listener for the version reply, the update dialog's buttons and the progress
 * dialog's confirm button.
 */
public class AppUpdater implements HttpResultListener,
        TwoButtonClickListener,
        RegisterClickListener {

    private Context context;
    private TextView versionView;
    /**
     * Set in HttpResult_Event before the dialog is shown, and read by DownloadThread when the
     * download starts.
     */
    String downloadUrl;

    private UpdateHandler handler;
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews notificationView;
    /**
     * Last percentage reported, from 0 to 100; downloadToFile raises it on the worker thread, and
     * UpdateHandler reads it when drawing the notification and resets it to 0 after a finished
     * download.
     */
    int downloadProgress = 0;

    private RegisterDialog progressDialog;
    private TwoButtonDialog updateDialog;

    /**
     * Both flags are fixed at construction: one decides whether a found update is offered in a
     * dialog, the other whether an up-to-date result shows a toast.
     */
    private boolean showUpdateDialog = false;
    private boolean notifyWhenLatest = false;

    /**
     * External storage root with a trailing slash; DownloadThread passes it as the directory, so
     * the package is created at savePath + "ngo.apk".
     */
    String savePath = Environment.getExternalStorageDirectory() + "/";

    private EventApiClient versionChecker;

    /**
     * Fills versionView with the installed version name at once, and builds a single notification
     * with a custom layout that every progress update reuses. The handler is bound to the calling
     * thread's looper, so this must run on a thread that has one, normally the main thread, for
     * the download thread's messages to reach UI code.
     */
    public AppUpdater(Context context,
                      TextView mVersionView,
                      boolean showUpdateDialog,
                      boolean notifyWhenLatest) {

        this.context = context;
        if (mVersionView != null) {
            versionView = mVersionView;
            versionView.setText("" + getVersionName());
        }

        this.showUpdateDialog = showUpdateDialog;
        this.notifyWhenLatest = notifyWhenLatest;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;

        notificationView = new RemoteViews(context.getPackageName(), R.layout.comm_update);

        notification.contentView = notificationView;
        handler = new UpdateHandler(this, Looper.myLooper(), context);
    }

    /**
     * Opens the system package installer for the downloaded file; FLAG_ACTIVITY_NEW_TASK lets this
     * start from a context that is not an activity.
     */
    final void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Reads versionName of this app's own package from the package manager.
     */
    private String getVersionName() {

        PackageManager packageManager = context.getPackageManager();

        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = packInfo.versionName;

        return version;
    }

    /**
     * Handles the version reply from EventApiClient. Both an empty JSON object and an empty
     * "version" string count as up to date. Otherwise "url", "versionId" and "content" must all be
     * present, or getString/getInt throws JSONException and the catch below drops the reply with
     * only a stack trace, so no dialog appears.
     */
    @Override
    public void HttpResult_Event(String result, Map<String, String> resHeader) {

        try {
            JSONObject resJsonObject = new JSONObject(result);

            // An empty object means no newer version is available
            if (resJsonObject.toString().equals("{}")) {
                if (notifyWhenLatest) {
                    Toast.makeText(context.getApplicationContext(), "您当前的版本已经是最新", Toast.LENGTH_LONG).show();
                }
                return;
            }

            String version = resJsonObject.getString("version");
            if (version.equals("")) {
                if (notifyWhenLatest) {
                    Toast.makeText(context.getApplicationContext(), "您当前的版本已经是最新", Toast.LENGTH_LONG).show();
                }
                return;
            }

            downloadUrl = resJsonObject.getString("url");
            // Removes every pair of adjacent single quotes from the URL before it is stored.
            downloadUrl = downloadUrl.replace("''", "");

            // The value is not kept; the call only makes a reply without an integer versionId stop
            // here.
            resJsonObject.getInt("versionId");

            String content = resJsonObject.getString("content");

            // The dialog's listener is this object, so its buttons land in
            // dialog_Normal_TwoClickListenerBtnOnClickListener.
            if (showUpdateDialog) {
                String message = "有新版本可用";
                updateDialog = new TwoButtonDialog(context, R.style.MyDialog,
                        content, message);
                updateDialog.show();
                updateDialog.setListener(this);
            }
            // The label then shows the server's version instead of the installed one, in the
            // update colour.
            if (versionView != null) {
                versionView.setText("" + version);
                versionView.setTextColor(context.getResources().getColor(R.color.update_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the file if absent; an existing file is reused, and the FileOutputStream opened on
     * it afterwards truncates it.
     */
    public File createFile(String fileName) throws IOException {
        File file = new File(fileName);
        file.createNewFile();
        return file;
    }

    /**
     * Starts the check; this object is passed as the listener, so the reply comes back through
     * HttpResult_Event.
     */
    public void checkUpdate() {
        versionChecker = new EventApiClient(context, this, null);
        versionChecker.loadAppNewestVersion("" + getVersionName());
    }


    /**
     * Runs on DownloadThread and turns the outcome into handler messages: what 2 carries the File
     * to install, what 4 carries the failure text for a toast. A null file from downloadToFile and
     * an IOException are reported the same way.
     */
    public void startDownload(String downLoadUrl, String filePath, String fileName) {
        try {
            File apkFile = this.downloadToFile(downLoadUrl, filePath, fileName);
            if (apkFile != null) {
                Message msg = handler.obtainMessage(2, apkFile);
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage(4, "下载更新文件失败");
                handler.sendMessage(msg);
            }
        } catch (IOException e) {
            Message msg = handler.obtainMessage(4, "下载更新文件失败");
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * Builds the path by prefixing savePath; mkdir does nothing if the directory already exists,
     * and its result is ignored.
     */
    public File createDirectory(String directoryName) {

        File typeFile = new File(savePath + directoryName);
        typeFile.mkdir();
        return typeFile;
    }

    /**
     * Returns null when the URL is malformed or when writing fails midway; errors opening the
     * connection or stream before the copy loop propagate as IOException to startDownload.
     */
    public File downloadToFile(String downLoadUrl, String filePath, String fileName) throws IOException {
        File apkFile = null;
        try {
            URL url = null;
            url = new URL(downLoadUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int fileLength = conn.getContentLength();
            InputStream is = conn.getInputStream();
            OutputStream fos = null;

            try {
                createDirectory(filePath);
                apkFile = createFile(filePath + fileName);
                fos = new FileOutputStream(apkFile);
                int downloadSize = 0;
                // Copies in 4 KB chunks until read returns -1.
                byte[] buffer = new byte[1024 * 4];
                int readSize = 0;
                while ((readSize = is.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, readSize);
                    downloadSize += readSize;
                    // Percent is based on the Content-Length header; for example 2,048,000 of
                    // 4,096,000 bytes gives 50.
                    int tempProgress = (int) (((float) downloadSize / fileLength) * 100);
                    // Report progress only when it grows by at least one percent
                    if (tempProgress - downloadProgress >= 1) {
                        downloadProgress = tempProgress;

                        Message msg = handler.obtainMessage(3, downloadProgress);
                        handler.sendMessage(msg);

                    }
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // a partial file is no update: the caller reports the failure
                apkFile = null;
            } finally {
                try {
                    is.close();
                    fos.close();
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return apkFile;
    }

    /**
     * Closes the progress dialog when its confirm button is pressed, if one exists.
     */
    @Override
    public void onConfirm() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any button dismisses the update dialog; only btn_ok starts the download. It first posts
     * progress 0 so the notification appears at once, then starts DownloadThread so the network
     * I/O stays off the handler's thread.
     */
    @Override
    public void dialog_Normal_TwoClickListenerBtnOnClickListener(int widgetId) {
        {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            switch (widgetId) {
                case R.id.btn_ok:

                    Message msg = handler.obtainMessage(3, 0);
                    handler.sendMessage(msg);

                    DownloadThread mDownloadUpdateFile = new DownloadThread(this);
                    mDownloadUpdateFile.start();

                    break;
                default:

                    break;
            }
        }
    }
}
