/*
 * Helpers for file lists and single files: they add up lengths, delete each file, pick an icon,
 * describe the type and open a file in another app. getExtension and getMimeType feed the icon
 * choice, the type label and the open intent, so all three map a name to a type the same way: the
 * lowercase text after the last dot, looked up in MimeTypeMap.
 */
package com.prinolix.cpucooler.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.model.FileInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileSizeUtils {

    /**
     * Adds up getFileLength over the list; an empty list gives 0. The long sum holds totals past
     * the int range of about 2 GB.
     */
    public static long getTotalSize(List<FileInfo> files) {
        long totalSize = 0;
        for (FileInfo fileInfo : files) {
            totalSize += fileInfo.getFileLength();
        }
        return totalSize;
    }

    /**
     * Deletes each entry's file in list order; the list itself is left as it was.
     */
    public static void deleteFiles(List<FileInfo> files) {
        for (FileInfo fileInfo : files) {
            fileInfo.file.delete();
        }
    }

    @DrawableRes
    public static int getFileIconResource(String fileName) {
        // The apk test runs before the MIME lookup, so these files get their own icon whatever
        // type the system maps the extension to.
        if ("apk".equals(getExtension(fileName))) {
            return R.drawable.cpu_cooler_ic_file_apk;
        }
        String mimeType = getMimeType(fileName);
        // An extension MimeTypeMap doesn't know falls back to the generic icon.
        if (mimeType == null) {
            return R.drawable.cpu_cooler_ic_file;
        }
        // Only the top-level type is compared: "Photo.JPG" gives "jpg", then "image/jpeg", then
        // the image icon.
        if (mimeType.startsWith("image/")) {
            return R.drawable.cpu_cooler_ic_file_image;
        }
        if (mimeType.startsWith("video/")) {
            return R.drawable.cpu_cooler_ic_file_video;
        }
        if (mimeType.startsWith("audio/")) {
            return R.drawable.cpu_cooler_ic_file_audio;
        }
        return R.drawable.cpu_cooler_ic_file;
    }

    /**
     * Files outside this app are handed to the viewer through the FileProvider declared in the
     * manifest, since file:// Uris may not leave the app from Android N on.
     */
    public static void openFile(Context context, File file) throws IOException {
        // The authority is the package name plus ".fileprovider" and must match the provider's
        // authority; getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String mimeType = getMimeType(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        // Without this grant, the receiving app could not read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }

    public static String getFileLocation(File file) {
        // Null when the file's path has no parent part, such as a bare name.
        return file.getParent();
    }

    /**
     * The MIME type, or an "unknown" label for extensions the system doesn't know.
     */
    public static String getFileType(Context context, String fileName) {
        String mimeType = getMimeType(fileName);
        return mimeType != null ? mimeType : context.getString(R.string.file_type_unknown);
    }

    private static String getMimeType(String fileName) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(fileName));
    }

    /**
     * Lower-cased text after the last dot, or "" when there is none.
     */
    private static String getExtension(String fileName) {
        // lastIndexOf takes only the final part: "a.tar.gz" gives "gz", and "archive." gives "".
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
    }
}
