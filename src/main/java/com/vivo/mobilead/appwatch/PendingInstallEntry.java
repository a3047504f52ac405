package com.vivo.mobilead.appwatch;

/**
 * A package whose install is awaited: when it was noted and whether it is installed now.
 */
public class PendingInstallEntry {
    private String packageName;
    private long createTime;
    private boolean installed;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
