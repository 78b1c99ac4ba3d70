/*
 * Model of an installed app: name, package, version and an ignore flag. Equality and hash use the
 * package name alone, so list lookups such as contains and remove match by package whatever the
 * other fields hold.
 */
package com.prinolix.cpucooler.model;

/**
 * An installed app. Stored by Paper under "list_ignore", so it holds no Drawable; two entries are
 * the same app when their package names match.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    /**
     * Set to true when the app is posted from the ignore list, so receivers can tell the two lists
     * apart.
     */
    private boolean ignore;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppInfo)) return false;
        AppInfo other = (AppInfo) o;
        // Null-safe: two entries with a null package name are equal. Name, version and ignore flag
        // are not compared, so an entry flagged ignored equals its unflagged copy.
        return packageName != null ? packageName.equals(other.packageName) : other.packageName == null;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null package name hashes to 0.
        return packageName != null ? packageName.hashCode() : 0;
    }
}
