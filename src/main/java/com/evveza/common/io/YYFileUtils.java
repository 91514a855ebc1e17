package com.evveza.common.io;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Files under the app's private files folder, addressed by relative path (e.g. "app/ad/x.txt").
 */
public class YYFileUtils {

    private static final Random RANDOM = new Random();

    /**
     * The file at path, with its parent folders created; null without a context.
     */
    public static File getFile(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    public static boolean deleteFile(Context context, String path) {
        File file = getFile(context, path);
        return file == null || !file.exists() || file.delete();
    }

    /**
     * Names of the files in the folder at dir, or null when it does not exist.
     */
    public static String[] getFileList(Context context, String dir) {
        if (context == null) {
            return null;
        }
        File folder = new File(context.getFilesDir(), dir);
        return folder.isDirectory() ? folder.list() : null;
    }

    public static boolean renameFile(File from, File to) {
        return from != null && to != null && from.renameTo(to);
    }

    /**
     * Adds the content at the file's end (callers delete a file they mean to replace).
     */
    public static void writeStrFile(File file, String content) {
        if (file == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFileContent(File file) {
        return FileManager.readFileContent(file);
    }

    /**
     * The file's lines; empty when it cannot be read.
     */
    public static List<String> readFile(File file) {
        List<String> lines = new ArrayList<>();
        if (file == null || !file.isFile()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * A new id for a retry batch: the user id, the time and a random number.
     */
    public static String getTid(String uid) {
        return (uid == null ? "" : uid) + "_" + System.currentTimeMillis() + "_" + (100000 + RANDOM.nextInt(900000));
    }

    /**
     * Writes the lines to retryPrefix + tid + ".txt", one per line.
     */
    public static void saveRetryFile(Context context, String retryPrefix, String tid, List<String> dataList) {
        File file = getFile(context, retryPrefix + tid + ".txt");
        if (file == null || dataList == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String data : dataList) {
            sb.append(data).append('\n');
        }
        writeStrFile(file, sb.toString());
    }
}
