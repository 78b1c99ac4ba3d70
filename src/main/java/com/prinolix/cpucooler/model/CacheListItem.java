/*
 * Model of one package's cache found by a scan: identity, label, icon and size, plus the selection
 * state from SelectableObject. Everything except position is fixed at construction.
 */
package com.prinolix.cpucooler.model;

import android.graphics.drawable.Drawable;

/**
 * One package's cache, as found by CleanerService; position is the row it is shown in.
 */
public class CacheListItem extends SelectableObject {
    private String packageName;
    private String applicationName;
    private Drawable applicationIcon;
    /**
     * Bytes summed over the package's cache folders; CleanerService builds items only when this is
     * above zero.
     */
    private long cacheSize;
    /**
     * Not set by the constructor, so it stays 0 until setPosition is called.
     */
    private int position;

    public CacheListItem(String packageName, String applicationName, Drawable applicationIcon, long cacheSize) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationIcon = applicationIcon;
        this.cacheSize = cacheSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Drawable getApplicationIcon() {
        return applicationIcon;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
