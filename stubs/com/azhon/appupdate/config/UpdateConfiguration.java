// Stand-in for the appupdate library's configuration: stores the chained settings.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    /**
     * Log, resume, notification, background-toast and button-colour settings are only stored here.
     * The library applies them to logging, resumable downloads, its progress notification and the
     * dialog.
     */
    private boolean enableLog, jumpInstallPage, breakpointDownload, showNotification, showBgdToast, forcedUpgrade;
    private int dialogButtonTextColor;
    private OnButtonClickListener buttonClickListener;
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean v) { enableLog = v; return this; }
    public UpdateConfiguration setJumpInstallPage(boolean v) { jumpInstallPage = v; return this; }
    public UpdateConfiguration setDialogButtonTextColor(int v) { dialogButtonTextColor = v; return this; }
    public UpdateConfiguration setBreakpointDownload(boolean v) { breakpointDownload = v; return this; }
    public UpdateConfiguration setShowNotification(boolean v) { showNotification = v; return this; }
    public UpdateConfiguration setShowBgdToast(boolean v) { showBgdToast = v; return this; }
    public UpdateConfiguration setForcedUpgrade(boolean v) { forcedUpgrade = v; return this; }
    public UpdateConfiguration setButtonClickListener(OnButtonClickListener v) { buttonClickListener = v; return this; }
    public UpdateConfiguration setOnDownloadListener(OnDownloadListener v) { onDownloadListener = v; return this; }

    public boolean isJumpInstallPage() { return jumpInstallPage; }
    public boolean isForcedUpgrade() { return forcedUpgrade; }
    public OnButtonClickListener getButtonClickListener() { return buttonClickListener; }
    public OnDownloadListener getOnDownloadListener() { return onDownloadListener; }
}
