package com.prinolix.cpucooler.model;

import android.graphics.drawable.Drawable;

/**
 * A running process with its app's label, icon and private memory in bytes. The natural order is
 * largest memory first.
 */
public class AppProcessInfo extends SelectableObject implements Comparable<AppProcessInfo> {
    public String processName;
    public int pid;
    public int uid;
    public String appName;
    public Drawable icon;
    public long memory;
    public boolean isSystem;

    public AppProcessInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public int compareTo(AppProcessInfo another) {
        return another.memory > memory ? 1 : (another.memory < memory ? -1 : 0);
    }
}
