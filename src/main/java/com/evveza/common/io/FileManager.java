package com.evveza.common.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files kept in the app's private files folder: the saved user, the app config, the
 * device info and records such as the full-screen click record. A missing file reads as "".
 */
public class FileManager {

    private static final String USER_INFO_FILE = "user_info.json";
    private static final String APP_CONFIG_FILE = "app_config.json";
    private static final String DEVICE_INFO_FILE = "device_info.json";

    public static String getUserInfoFile(Context context) {
        return readFileContent(new File(context.getFilesDir(), USER_INFO_FILE));
    }

    public static void writeUserInfoFile(Context context, String content) {
        writeToFileWithDel(new File(context.getFilesDir(), USER_INFO_FILE), content);
    }

    public static String getAppConfig(Context context) {
        return readFileContent(new File(context.getFilesDir(), APP_CONFIG_FILE));
    }

    public static void writeAppConfig(Context context, String content) {
        writeToFileWithDel(new File(context.getFilesDir(), APP_CONFIG_FILE), content);
    }

    public static String getDeviceInfoFile(Context context) {
        return readFileContent(new File(context.getFilesDir(), DEVICE_INFO_FILE));
    }

    public static void writeDeviceInfoFile(Context context, String content) {
        writeToFileWithDel(new File(context.getFilesDir(), DEVICE_INFO_FILE), content);
    }

    public static String getFullScreenInfoFile(Context context, String name) {
        return readFileContent(new File(context.getFilesDir(), name));
    }

    public static void writeFullScreenInfoFile(Context context, String name, String content) {
        writeToFileWithDel(new File(context.getFilesDir(), name), content);
    }

    public static boolean deleteFileByName(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return !file.exists() || file.delete();
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Replaces the file's content with content (the old file is deleted first).
     */
    public static boolean writeToFileWithDel(File file, String content) {
        if (file == null) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFileContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
