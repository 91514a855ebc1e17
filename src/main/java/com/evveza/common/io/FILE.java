package com.evveza.common.io;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Folder sizes and their display text.
 */
public class FILE {

    /**
     * Total bytes of the files under file (or of file itself).
     */
    public static long getFolderFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderFileSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as "0B", "12.34KB", "1.50MB" or "2.00GB".
     */
    public static String FormatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (fileS <= 0) {
            return "0B";
        } else if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1048576) {
            return df.format(fileS / 1024.0) + "KB";
        } else if (fileS < 1073741824) {
            return df.format(fileS / 1048576.0) + "MB";
        } else {
            return df.format(fileS / 1073741824.0) + "GB";
        }
    }
}
