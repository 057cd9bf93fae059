/*
 * Checks whether a newer app build exists, then drives its download and install. init must run
 * first: it builds the notification objects and the model, then asks the model for the newest
 * Version. On a result it stores the download URL and calls checkVersion, which compares the
 * installed versionName with the newest and lowest supported versions and tells the view listener
 * which update mode applies. getNewAPK then downloads from the stored URL and sends progress
 * either to the view or to a throttled notification. When the download finishes it launches the
 * package installer.
 */
package com.velvara.dz.utils.version.presenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsVersionMode;
import com.velvara.dz.utils.StorageUtil;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.version.model.VersionModel;
import com.velvara.dz.utils.version.model.VersionModelListener;

import custom.base.entity.Version;
import custom.base.utils.ToastUtil;
import custom.frame.http.IRequest;

import java.io.File;

public class VersionPresenter implements ConstantsVersionMode {

    private Context context;
    private VersionModel versionModel;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private PendingIntent pendingIntent;
    private VersionViewListener versionViewListener;

    private Version nowVersion;
    private String url = null;
    /**
     * Counts progress callbacks so the notification is rebuilt only periodically rather than on
     * every chunk.
     */
    int times = 0;
    private IRequest request;

    public void setVersionViewListener(VersionViewListener versionViewListener) {
        this.versionViewListener = versionViewListener;
    }

    public VersionPresenter(Context context) {
        this.context = context;
    }

    public VersionPresenter(Context context, IRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * 请求接口
     * 判断是否有新版本
     */
    public void init() {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this.context);

        builder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.pic_about_logo);

        // The notification's tap action wraps an empty Intent; FLAG_UPDATE_CURRENT with request
        // code 100 makes repeated init calls update the same PendingIntent.
        pendingIntent = PendingIntent.getActivity(context, 100, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

        versionModel = new VersionModel(context, request);
        versionModel.getNewestVersion(new VersionModelListener.NewestVersionCallBack() {
            @Override
            public void result(Version entity) {
                if (entity != null) {
                    nowVersion = entity;
                    url = nowVersion.getDownloadUrl();
                    //检查升级
                    checkVersion();
                }
            }

            @Override
            public void error(String msg) {
                if (!TxtUtil.isEmpty(msg)) {
                    ToastUtil.releaseShow(context, msg);
                }
            }
        });
    }

    /**
     * 下载APK
     */
    public void getNewAPK(final boolean isMustUpdate) {
        // Returns silently if init has not run, because the model is created there; url is also
        // only set once init's version result arrives.
        if (versionModel == null) {
            return;
        }
        versionModel.downloadAPK(url, new VersionModelListener.DownloadAPKCallBack() {
            @Override
            public void downEnd(File file) {
                // Opens the downloaded file with the APK MIME type so the system package installer
                // handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
            }

            @Override
            public void downloading(long totalSize, long currnetData) {

                // A forced update sends progress to the view listener; otherwise, or when no
                // listener is set, progress goes to the notification.
                if (isMustUpdate && versionViewListener != null) {
                    versionViewListener.updateLoading(totalSize, currnetData);
                } else {
                    // The long sizes are narrowed to int for the notification's progress bar.
                    showCustomProgressNotify((int) totalSize, (int) currnetData);
                }
            }

            @Override
            public void downloadError(String msg) {
                ToastUtil.releaseShow(context, msg);
            }
        });
    }


    private void showCustomProgressNotify(int totalSize, int currenSize) {

        // Redraws only at completion or when times reaches 512. times starts at 0, is reset on
        // each redraw and incremented afterwards, so the first redraw comes on the 513th call and
        // each later one 512 calls after that.
        if (times == 512 || currenSize == totalSize) {
            times = 0;
            //自定义视图
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_notifycation_content);

            if (currenSize == totalSize) {
                //不显示进度条
                remoteViews.setViewVisibility(R.id.custom_progressbar, View.GONE);
                remoteViews.setTextViewText(R.id.view_notifycation_content_txt, "下载已完成");
                remoteViews.setViewVisibility(R.id.view_notifycation_content_percent, View.GONE);
                // On completion the progress notification with id 100 is removed, and the early
                // return skips notify and the counter increment.
                manager.cancel(100);
                return;
            } else {
                //显示进度条
                remoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.view_notifycation_content_percent, View.VISIBLE);
                // Float division keeps the fraction: 256 of 1024 gives 0.25, times 100 and cast
                // gives 25, shown as "25%". Integer division would give 0%.
                remoteViews.setTextViewText(R.id.view_notifycation_content_percent, (int) (((float) currenSize / totalSize) * 100) + "%");
                remoteViews.setProgressBar(R.id.custom_progressbar, totalSize, currenSize, false);
            }

            builder
                    .setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis());


            // Uses the same id 100 as the cancel above, so each update replaces the previous
            // notification.
            manager.notify(100, builder.build());
        }
        times++;
    }

    private void checkVersion() {
        String versionNow = getVersionName();
        String versionNewst = nowVersion.getVersionCode();
        String versionLowest = nowVersion.getSupportOsVersion();
        // Mode stays UPDATE_NONE unless the installed version is older than the newest. It then
        // becomes UPDATE_MUST if also older than the lowest supported version, otherwise
        // UPDATE_CHOICE. With installed 1.0 and newest 1.2, lowest 1.1 gives UPDATE_MUST and
        // lowest 1.0 gives UPDATE_CHOICE.
        int mode = UPDATE_NONE;
        boolean isDownAPK = true;
        //如果需要升级
        if (compareVersion(versionNow, versionNewst) < 0) {
            if (compareVersion(versionNow, versionLowest) < 0) {
                mode = UPDATE_MUST;
            } else {
                mode = UPDATE_CHOICE;
            }
            // If an APK already saved in the APK storage directory has a versionName equal to the
            // newest, isDownAPK is reported as false.
            String apkVersion = getApkVersion(StorageUtil.getDirByType(StorageUtil.TYPE_APK) + "/dianzhuang.apk");
            if (apkVersion != null && compareVersion(versionNewst, apkVersion) == 0) {
                isDownAPK = false;
            }
        }
        // Nothing is reported when no update applies or no listener is set.
        if (mode != UPDATE_NONE && versionViewListener != null) {
            versionViewListener.updateVersion(nowVersion, mode, isDownAPK);
        }
    }

    public String getVersionName() {
        // Stays null if the package lookup fails; compareVersion ranks null below any string, so
        // an update is then always offered once a newest version arrives.
        String versionName = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getApkVersion(String adkPath) {
        PackageInfo packageInfo;
        PackageManager packageManager;

        // Returns null when the file is missing or cannot be parsed as a package, and checkVersion
        // then leaves isDownAPK true.
        if (new File(adkPath).exists()) {
            packageManager = context.getPackageManager();
            // 获得PackageInfo对象
            packageInfo = packageManager.getPackageArchiveInfo(adkPath,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                appInfo.sourceDir = adkPath;
                appInfo.publicSourceDir = adkPath;
                return packageInfo.versionName;
            }
        }
        return null;
    }

    /**
     * Returns negative, zero or positive like compareTo. It splits on runs of non-alphanumeric
     * characters and compares segment by segment: numeric segments by value, others counted as
     * Integer.MAX_VALUE, with equal values falling back to text order. "1.2.10" against "1.2.9"
     * gives 10 - 9 = 1, and "01" against "1" gives "01".compareTo("1") = -1.
     */
    private int compareVersion(String version1, String version2) {
        if (version1 == null && version2 == null) {
            return 0;
        }
        if (version1 == null) {
            return -1;
        }
        if (version2 == null) {
            return 1;
        }
        String[] versionArr1 = version1.split("[^a-zA-Z0-9]+");
        String[] versionArr2 = version2.split("[^a-zA-Z0-9]+");
        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        // Running to minLen inclusive gives one extra pass that detects an exhausted array. "1.2"
        // against "1.2.1" reaches i = 2 with the first array used up and returns -1.
        for (int i = 0; i <= minLen; i++) {
            if (i == versionArr1.length) {
                //两个版本段数相同且各段都相等时返回0，否则段数少的较小
                if (i == versionArr2.length) {
                    return 0;
                } else {
                    return -1;
                }
            } else if (i == versionArr2.length) {
                return 1;
            }
            int v1;
            try {
                v1 = Integer.parseInt(versionArr1[i]);
            } catch (Exception e) {
                // Segments containing letters, such as "2b", outrank every numeric one, as do
                // digit runs too large for int; two such segments are then ordered by compareTo.
                v1 = Integer.MAX_VALUE;
            }
            int v2;
            try {
                v2 = Integer.parseInt(versionArr2[i]);
            } catch (Exception e) {
                v2 = Integer.MAX_VALUE;
            }
            if (v1 != v2) {
                return v1 - v2;
            } else {
                diff = versionArr1[i].compareTo(versionArr2[i]);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        return diff;
    }

    /**
     * updateLoading receives forced-update download progress. updateVersion receives the new
     * Version, the UPDATE_MUST or UPDATE_CHOICE mode, and whether a download is still needed.
     */
    public interface VersionViewListener {
        void updateLoading(long totalSize, long currnetData);

        void updateVersion(Version version, int mode, boolean isDownAPK);
    }
}
