/*
 * Turns byte counts into readable sizes and reads total and free space, via StatFs, for the
 * primary external storage and the data partition. formatSize returns a string, while
 * toStorageSize splits value and unit into a StorageSize. Both pick the largest 1024-based unit
 * the count reaches.
 */
package com.prinolix.cpucooler.util2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.prinolix.cpucooler.model.SDCardInfo;
import com.prinolix.cpucooler.model.StorageSize;

import java.io.File;

public class StorageUtils {
    public static final int ONE_KILO_BYTE = 1 << 10;
    public static final int ONE_MEGA_BYTE = 1 << 20;
    /**
     * 1 << 30 is computed as an int and then widened. It fits because it is below
     * Integer.MAX_VALUE.
     */
    public static final long ONE_GIGA_BYTE = 1 << 30;

    /**
     * Values over 100 drop the decimal, so 150 MB prints "150 MB" and 512 KB prints "512 KB",
     * while gigabytes always keep one decimal, such as "1.5 GB". Counts under 1024 bytes,
     * including 0 and negatives, print "0 MB". String.format uses the default locale, so the
     * separator can be a comma.
     */
    public static String formatSize(long totalMemoryBytes) {
        float value = 0;
        if (totalMemoryBytes >= ONE_GIGA_BYTE) {
            value = totalMemoryBytes / (float) ONE_GIGA_BYTE;
            return String.format("%.1f GB", value);
        }
        if (totalMemoryBytes >= ONE_MEGA_BYTE) {
            value = totalMemoryBytes / (float) ONE_MEGA_BYTE;
            String format = value > 100 ? "%.0f MB" : "%.1f MB";
            return String.format(format, value);
        }
        if (totalMemoryBytes >= ONE_KILO_BYTE) {
            value = totalMemoryBytes / (float) ONE_KILO_BYTE;
            String format = value > 100 ? "%.0f KB" : "%.1f KB";
            return String.format(format, value);
        }
        return "0 MB";
    }

    /**
     * Unlike formatSize, 1 to 1023 bytes keep the unit B, while zero and negatives give 0 MB.
     */
    public static StorageSize toStorageSize(long totalMemoryBytes) {
        StorageSize ss = new StorageSize();
        if (totalMemoryBytes >= ONE_GIGA_BYTE) {
            ss.suffix = "GB";
            ss.value = totalMemoryBytes / (float) ONE_GIGA_BYTE;
        } else if (totalMemoryBytes >= ONE_MEGA_BYTE) {
            ss.suffix = "MB";
            ss.value = totalMemoryBytes / (float) ONE_MEGA_BYTE;
        } else if (totalMemoryBytes >= ONE_KILO_BYTE) {
            ss.suffix = "KB";
            ss.value = totalMemoryBytes / (float) ONE_KILO_BYTE;
        } else if (totalMemoryBytes > 0) {
            ss.suffix = "B";
            ss.value = totalMemoryBytes;
        } else {
            ss.suffix = "MB";
            ss.value = 0;
        }
        return ss;
    }

    /**
     * Returns null unless the primary external storage is both removable and mounted.
     */
    public static SDCardInfo getExternalStorageInfo() {
        SDCardInfo infoResult = null;
        // Environment.isExternalStorageRemovable(): whether the primary
        // external storage is removable
        // Environment.getExternalStorageState(): get the primary external
        // storage device's state
        if (!Environment.isExternalStorageRemovable()
                || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return infoResult;
        }

        File path = Environment.getExternalStorageDirectory();
        try {
            // StatFs:用来检索文件系统的空间的使用水平信息
            StatFs stat = new StatFs(path.getPath());
            long blockCount = stat.getBlockCount(); // 文件系统的全部块数
            long blockSize = stat.getBlockSize();// 文件系统的块大小
            long availableBlocks = stat.getAvailableBlocks();// 文件系统的全部块可用的空间
            long freeBlocks = stat.getFreeBlocks();
            infoResult = new SDCardInfo();
            // The products are taken in long: 1000 blocks of 4096 bytes give 4096000. free counts
            // the blocks available to apps, not all free blocks.
            infoResult.total = blockCount * blockSize;
            infoResult.free = availableBlocks * blockSize;
        } catch (IllegalArgumentException e) {
            // the path cannot be read; no info is returned
        }
        return infoResult;

    }

    /**
     * Unlike the external variant, a StatFs failure here is not caught.
     */
    public static SDCardInfo getInternalStorageInfo(Context context) {
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availCount = statFs.getAvailableBlocks();
        SDCardInfo sdCardInfo = new SDCardInfo();
        sdCardInfo.total = blockCount * blockSize;
        sdCardInfo.free = availCount * blockSize;
        return sdCardInfo;
    }
}
