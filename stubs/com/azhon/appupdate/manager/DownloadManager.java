// Stand-in for the appupdate library's DownloadManager: update dialog; on confirm downloads the
// apk into the cache dir on a background thread, then optionally opens the installer.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import java.io.*;
import java.net.*;
import java.util.function.Consumer;

public class DownloadManager {
    private static DownloadManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName, apkUrl, apkVersionName, apkSize, authorities, apkDescription;
    private int smallIcon, apkVersionCode;
    private boolean showNewerToast;
    private UpdateConfiguration config = new UpdateConfiguration();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String v) { apkName = v; return this; }
    public DownloadManager setApkUrl(String v) { apkUrl = v; return this; }
    public DownloadManager setSmallIcon(int v) { smallIcon = v; return this; }
    public DownloadManager setShowNewerToast(boolean v) { showNewerToast = v; return this; }
    public DownloadManager setConfiguration(UpdateConfiguration v) { config = v; return this; }
    public DownloadManager setApkVersionCode(int v) { apkVersionCode = v; return this; }
    public DownloadManager setApkVersionName(String v) { apkVersionName = v; return this; }
    public DownloadManager setApkSize(String v) { apkSize = v; return this; }
    public DownloadManager setAuthorities(String v) { authorities = v; return this; }
    public DownloadManager setApkDescription(String v) { apkDescription = v; return this; }

    /**
     * The library shows its dialog only when apkVersionCode exceeds the installed version code,
     * otherwise toasting per showNewerToast. This stub always shows a plain AlertDialog with fixed
     * texts and never reads apkVersionCode, showNewerToast or smallIcon.
     */
    public void download() {
        boolean forced = config.isForcedUpgrade(), jump = config.isJumpInstallPage();
        OnButtonClickListener b = config.getButtonClickListener();
        OnDownloadListener l = config.getOnDownloadListener();
        AlertDialog.Builder d = new AlertDialog.Builder(context).setCancelable(!forced)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage("大小：" + apkSize + "M\n" + apkDescription)
                .setPositiveButton("立即更新", (di, w) -> {
                    if (b != null) b.onButtonClick(OnButtonClickListener.UPDATE);
                    new Thread(() -> fetch(l, jump)).start();
                });
        if (!forced) d.setNegativeButton("取消", (di, w) -> {
            if (b != null) b.onButtonClick(OnButtonClickListener.CANCEL);
            if (l != null) l.cancel();
        });
        d.show();
    }

    /**
     * The library downloads in a service with an optional progress notification and resumable
     * transfer. Here a bare thread rewrites the whole file.
     */
    private void fetch(OnDownloadListener l, boolean jump) {
        post(l, OnDownloadListener::start);
        try {
            File file = new File(context.getCacheDir(), apkName);
            HttpURLConnection con = (HttpURLConnection) new URL(apkUrl).openConnection();
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int max = con.getContentLength(), progress = 0;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    int p = progress += n;
                    post(l, x -> x.downloading(max, p));
                }
            } finally {
                con.disconnect();
            }
            post(l, x -> x.done(file));
            if (jump) main.post(() -> {
                Intent i = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(FileProvider.getUriForFile(context, authorities, file), "application/vnd.android.package-archive");
                context.startActivity(i);
            });
        } catch (Exception e) {
            post(l, x -> x.error(e));
        }
    }

    private void post(OnDownloadListener l, Consumer<OnDownloadListener> call) {
        if (l != null) main.post(() -> call.accept(l));
    }
}
