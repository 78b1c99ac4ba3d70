/*
 * Model of one large file: name, formatted date, size in bytes, the File itself and a selection
 * flag. Sorting a list of these puts the biggest file first.
 */
package com.prinolix.cpucooler.model;

import java.io.File;
import java.io.Serializable;

/**
 * A large file found on external storage. Passed in bundles, so it stays Serializable; the natural
 * order is largest first.
 */
public class FileInfo implements Serializable, Comparable<FileInfo> {
    private String fileName;
    /**
     * A ready-made display string, not a timestamp, so it cannot order files by age.
     */
    private String dateModified;
    private long fileLength;
    private boolean selected;
    /**
     * File is itself Serializable, so this field travels with the object in a bundle.
     */
    public File file;

    public FileInfo(String fileName, String dateModified, long fileLength, File file) {
        this.fileName = fileName;
        this.dateModified = dateModified;
        this.fileLength = fileLength;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDateModified() {
        return dateModified;
    }

    public long getFileLength() {
        return fileLength;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(FileInfo another) {
        // Compares with branches instead of a subtracted long cast to int. Example: this 10,
        // another 20 gives 1, so the 20-byte file sorts first.
        return another.fileLength > fileLength ? 1 : (another.fileLength < fileLength ? -1 : 0);
    }
}
