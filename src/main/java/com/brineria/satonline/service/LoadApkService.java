/*
 * A started service: onStart checks for network, mounted external storage and more than 5 MB free,
 * then posts an ongoing notification and runs LoadTask. LoadTask streams
 * SatonlineConstant.DOWNLOAD_URL into a timestamp-named .apk on a background thread. It reports to
 * mHandler with message codes: 2 for progress, 1 for failure and 3 for a finished file. mHandler
 * rewrites notification 1 from the shared remoteViews and notification fields, so showNotification
 * must run before any message arrives. Codes 1 and 3 both end with stopSelf.
 */
package com.brineria.satonline.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.widget.RemoteViews;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.IndividualCenterActivity;
import com.brineria.satonline.common.utils.SatonlineConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Downloads an APK, shows progress in notification 1, and offers to install it; an update of this
 * app only when its signature matches the running app.
 */
public class LoadApkService extends Service {

    /**
     * Shared between showNotification and mHandler; file is written by LoadTask's background
     * thread and read by mHandler after code 3.
     */
    private RemoteViews remoteViews;
    public static int loadState = 0;// 加载状态
    private Intent loadIntent = null;
    private Notification notification;
    private NotificationManager manger;
    private File file;
    /** The app being downloaded: this app's own update, or a recommended app. */
    private String appName;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    // 判断SDCard
    private boolean existSDCard() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    // 获取SDCard的剩余空间
    public long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // The result is whole megabytes rounded down: 1,000 free blocks of 4,096 bytes is
        // 4,096,000 bytes, which is 3 MB after the two integer divisions.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024;// 单位MB
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtained once here and reused by showNotification and every mHandler update.
        manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Deprecated
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Read before the checks, so it is set even when no download starts; LoadTask later
        // compares it with this app's app_name string.
        appName = intent.getStringExtra("app_name");
        // If any check fails, the method returns with no notification and no download, and the
        // service does not stop itself here.
        if (BaseApp.IsNetworkAvailble(this)) {// 判断网络是否可用
            if (existSDCard()) {// 判断SDCard是否存在
                // The test is strictly greater than 5 MB, so exactly 5 does not start a download.
                if (getSDFreeSize() > 5) {// SDCard存在，并且剩余空间大于5
                    showNotification();
                    new LoadTask().execute();
                }
            }
        }
    }

    private void showNotification() {// 显示通知栏
        notification = new Notification(R.drawable.ic_launcher, "拼命下载中",
                System.currentTimeMillis());
        // The ongoing flag keeps the notification from being swiped away while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        loadIntent = new Intent();
        loadIntent.setClass(this, IndividualCenterActivity.class);
        // Tapping the notification during the download opens IndividualCenterActivity.
        loadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent cIntent = PendingIntent.getActivity(this, 0, loadIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = cIntent;
        // 设置下载进度
        remoteViews = new RemoteViews(this.getPackageName(),
                R.layout.notification_layout);
        // A determinate bar starting at 0 of a maximum of 100.
        remoteViews.setProgressBar(R.id.notification_progress_bar, 100, 0,
                false);
        remoteViews.setTextViewText(R.id.notification_textView, "拼命下载中...");
        notification.contentView = remoteViews;

        // Every handler update reuses id 1, so each notify replaces this notification instead of
        // adding another.
        manger.notify(1, notification);
    }


    /**
     * Created when the service is constructed, so handleMessage runs on that thread; LoadTask
     * reaches remoteViews and notification only through messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On failure the bar stays at the last progress in arg1, the notification becomes
            // dismissible and the service stops.
            if (1 == msg.what) {
                remoteViews.setProgressBar(R.id.notification_progress_bar, 100,
                        msg.arg1, false);
                remoteViews.setTextViewText(R.id.notification_textView, "下载失败");
                notification.contentView = remoteViews;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                manger.notify(1, notification);
                stopSelf();
            } else if (2 == msg.what) {
                remoteViews.setProgressBar(R.id.notification_progress_bar, 100,
                        msg.arg1, false);
                remoteViews.setTextViewText(R.id.notification_textView,
                        "拼命下载中..." + msg.arg1 + "%");
                notification.contentView = remoteViews;
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                manger.notify(1, notification);
            } else if (3 == msg.what) {
                remoteViews.setProgressBar(R.id.notification_progress_bar, 100,
                        100, false);
                remoteViews.setTextViewText(R.id.notification_textView,
                        "下载完成,点击安装");
                Intent intent = new Intent();
                intent.setDataAndType(Uri.parse("file://" + file.toString()),
                        "application/vnd.android.package-archive");// 安装软件
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // 启动Activity
                PendingIntent cIntent = PendingIntent.getActivity(
                        LoadApkService.this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Tapping the finished notification opens the installer for the same file, while
                // openFile starts the installer immediately as well.
                notification.contentIntent = cIntent;
                notification.contentView = remoteViews;

                openFile(file);// 打开安装APK

                BaseApp.saveStoreValue("isGuest_exit", "1");// 设置游客状态
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                manger.notify(1, notification);

                stopSelf();

            }
        }

        ;
    };

    class LoadTask extends AsyncTask<Void, Void, Void> { // 启动一个异步任务

        @Override
        protected Void doInBackground(Void... params) {

            // Declared outside the try so the catch block can report the last progress reached.
            int progress = 0;
            try {
                URL url = new URL(SatonlineConstant.DOWNLOAD_URL);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // Only the connect timeout is set; reads use the connection's default.
                connection.setConnectTimeout(10000);
                connection.connect();
                // The total size is the divisor for the percentage.
                int length = connection.getContentLength();
                InputStream is = connection.getInputStream();

                // Named by the current time in milliseconds, so each run writes a new file rather
                // than overwriting an earlier one.
                file = new File(Environment.getExternalStorageDirectory(),
                        System.currentTimeMillis() + ".apk");
                FileOutputStream fos = new FileOutputStream(file);
                int count = 0;
                byte[] buff = new byte[1024];
                int oldProgress = 0;
                // Copies 1 KB chunks until read returns a negative count at end of stream.
                do {
                    int read = is.read(buff);
                    if (read < 0) {
                        break;
                    }
                    count += read;

                    // Float division avoids integer truncation: 512 of 2,048 bytes gives 0.25,
                    // which becomes 25.
                    progress = (int) (((float) count / length) * 100); // 计算进度
                    // A message is sent only when the percentage rises by at least one point, so
                    // the notification is redrawn per point rather than per 1 KB chunk.
                    if (progress >= oldProgress + 1) {
                        oldProgress = progress;
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = progress;
                        msg.what = 2;
                        mHandler.sendMessage(msg); // 更新进度
                    }

                    fos.write(buff, 0, read);

                } while (true);

                is.close();
                fos.close();

                // An update of this app whose signature differs from the installed app is deleted
                // and shown as a failure, never offered for install.
                if (!getString(R.string.app_name).equals(appName) || hasSameSignature(file)) {
                    // Reached for any app name other than this app's app_name, or when the
                    // signatures match.
                    mHandler.sendEmptyMessage(3);
                } else {
                    // The mismatched file is removed before the failure message, so nothing is
                    // left to install.
                    file.delete();
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = progress;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any exception, such as a failed connection or write, ends as failure code 1
                // carrying the progress reached so far.
                e.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.arg1 = progress;
                msg.what = 1;
                mHandler.sendMessage(msg); // 更新进度
            }
            return null;
        }

    }


    // 下载的Apk须与当前应用使用相同的签名
    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        // Reads signatures from the downloaded archive without installing it; a null result or an
        // empty signature list counts as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both the count and the
            // sequence of signatures must match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this package cannot be found, the result is treated as a mismatch.
            return false;
        }
    }

    // 由另外一个程序安装Apk文件
    private void openFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK is set because the activity is started from a service, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }


}
