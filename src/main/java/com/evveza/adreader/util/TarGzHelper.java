/*
 * Extracts and creates gzip-compressed tar archives with Apache Commons Compress. Each of the
 * three extract methods decompresses a byte array in memory and walks the tar entries in order.
 * One writes each file entry under its base name into a fixed subfolder of the external "app"
 * files directory, one writes file entries to a single font file chosen by id, and one decodes
 * each file entry to a String for the callback. The first two call the callback once with empty
 * strings after the last entry, while untarGzContents calls it once per file entry. tarGzFiles
 * goes the other way, writing a tar file and then gzipping it.
 */
package com.evveza.adreader.util;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.read.typeface.FontFiles;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class TarGzHelper {
    private static final String TAG = "TarGZipper";

    public static void untarGzToAppDir(byte[] byteArray, UnzipCallback callback)  {
        // 1 KiB copy buffer reused for every entry.
        byte[] buffer = new byte[1024];
        try {
            //读入.tar.gz
            ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
            org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream gzIn = new org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream(bais);
            //读入.tar
            org.apache.commons.compress.archivers.tar.TarArchiveInputStream tarIn = new org.apache.commons.compress.archivers.tar.TarArchiveInputStream(
                    gzIn);
            org.apache.commons.compress.archivers.tar.TarArchiveEntry entry = null;
            // getNextTarEntry skips any unread data of the previous entry, and read below returns
            // -1 at the end of the current entry, so each copy loop takes only one entry's bytes.
            while ((entry = tarIn.getNextTarEntry()) != null) {
                String fileName = entry.getName();
                // When the external "app" directory is unavailable the loop stops, but the
                // callback below still fires.
                File baseDir = EvveZaApplication.getContext().getExternalFilesDir("app");
                if (baseDir == null || !baseDir.exists()) {
                    break;
                }
                // Only the last path segment is kept, so "a/x.txt" and "b/x.txt" land in the same
                // file and the later entry wins. A directory entry such as "a/" gives an empty
                // segment, so its target is the subfolder itself.
                String filePath = fileName.substring(fileName.lastIndexOf("/") + 1);
                File tempFile = new File(baseDir.getPath()  + "/baidu/" + filePath);
                new StringBuilder().append("doUnTarGz: ").append(baseDir.getPath() + "/baidu/" + filePath);
                if (entry.isDirectory()) {
                    tempFile.mkdirs();
                } else {

                    File fileParent = tempFile.getParentFile();
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }

                    // FileOutputStream truncates an existing file before the entry's bytes are
                    // copied in.
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    int b = 0;
                    while ((b = tarIn.read(buffer)) != -1) {
                        bos.write(buffer, 0, b);
                    }
                    bos.flush();
                    bos.close();
                }
            }
            tarIn.close();

            // Reached only when every entry was processed; on any exception it is printed and the
            // callback is not called.
            callback.onFileUnzipped("", "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void untarGzFontToFile(byte[] byteArray, int id, UnzipCallback callback)  {
        byte[] buffer = new byte[1024];
        try {
            //读入.tar.gz
            ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
            org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream gzIn = new org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream(bais);
            //读入.tar
            org.apache.commons.compress.archivers.tar.TarArchiveInputStream tarIn = new org.apache.commons.compress.archivers.tar.TarArchiveInputStream(
                    gzIn);
            org.apache.commons.compress.archivers.tar.TarArchiveEntry entry = null;
            while ((entry = tarIn.getNextTarEntry()) != null) {
                // Checks that the external "fonts" directory exists, though the output path itself
                // comes from FontFiles.
                File baseDir = EvveZaApplication.getContext().getExternalFilesDir("fonts");
                if (baseDir == null || !baseDir.exists()) {
                    break;
                }
                entry.getName();
                // Every file entry maps to the same path. With id 3, all entries write
                // "fonts/font_3.ttf", and only the last one's bytes remain.
                File tempFile = FontFiles.getFontFile("fonts/" + "font_" + id + ".ttf");
                if (entry.isDirectory()) {
                    // Directory entries are skipped.
                    continue;
                } else {

                    File fileParent = tempFile.getParentFile();
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }

                    FileOutputStream fos = new FileOutputStream(tempFile);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    int b = 0;
                    while ((b = tarIn.read(buffer)) != -1) {
                        bos.write(buffer, 0, b);
                    }
                    bos.flush();
                    bos.close();
                }
            }
            tarIn.close();

            // As in untarGzToAppDir, the callback fires once with empty strings only after a
            // successful pass.
            callback.onFileUnzipped("", "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes every file entry to text and passes its full tar path and content to the callback,
     * synchronously and in archive order. Directory entries are skipped, and failures propagate as
     * IOException.
     */
    public static void untarGzContents(byte[] byteArray, UnzipCallback callback) throws IOException{
        //读入到ByteArrayInputStream
        ByteArrayInputStream byis = new ByteArrayInputStream(byteArray);
        //由于读入流中包含gzip数据 我们这里先用GzipCompressorInputStream读取流
        org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream gis = new org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream(byis);
        //再包装入TarArchiveInputStream 读取内容
        org.apache.commons.compress.archivers.tar.TarArchiveInputStream tarInput = new org.apache.commons.compress.archivers.tar.TarArchiveInputStream(gis);
        org.apache.commons.compress.archivers.tar.TarArchiveEntry entry;
        // 8 KiB buffer shared across entries; each entry gets its own output array, so an entry is
        // held fully in memory before its callback.
        byte[] buffer = new byte[8192];
        while ((entry = tarInput.getNextTarEntry()) != null) {
           if (!entry.isDirectory()) {
                ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                int byteCount;
                while ((byteCount = tarInput.read(buffer)) != -1) {
                    bytesOut.write(buffer, 0, byteCount);
                }
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
                callback.onFileUnzipped(entry.getName(), new String(bytesOut.toByteArray()));
            }
        }
        // Streams are closed only after the last callback has returned.
        tarInput.close();
        gis.close();
        byis.close();
    }

    /**
     * 将文件列表打成tar包，再压缩成gz包
     *
     * @param tarDir      要打包的文件列表
     * @param destTarPath tar包路径，gz包为该路径加 .gz
     */
    public void tarGzFiles(File[] tarDir, String destTarPath) throws IOException {
        // 创建TarArchiveOutputStream对象
        // 文件、tar、gz三者组成关系为：文件 --> tar --> gz
        FileOutputStream out = new FileOutputStream(new File(destTarPath));
        BufferedOutputStream bos = new BufferedOutputStream(out);
        org.apache.commons.compress.archivers.tar.TarArchiveOutputStream taos = new org.apache.commons.compress.archivers.tar.TarArchiveOutputStream(bos);
        byte[] buffer = new byte[8192];
        // Only regular files are archived, each named by its file name alone, so directory
        // structure is not kept.
        for (File file : tarDir) {
            if (file.isFile()) {
                // 对于每个要被存放的文件，我们都需要创建一个对应的ArchiveEntry
                FileInputStream fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis);
                org.apache.commons.compress.archivers.tar.TarArchiveEntry tarArchiveEntry = new org.apache.commons.compress.archivers.tar.TarArchiveEntry(file.getName());
                // The tar header needs the size before the data, and the stream checks the bytes
                // written against it when the entry is closed.
                tarArchiveEntry.setSize(file.length());
                taos.putArchiveEntry(tarArchiveEntry);
                int count;
                while ((count = bis.read(buffer)) > 0) {
                    taos.write(buffer, 0, count);
                }
                bis.close();
                taos.flush();
                taos.closeArchiveEntry();
            }
        }

        // finish writes the tar end-of-archive records, and close then closes the underlying file
        // stream.
        taos.finish();
        taos.close();

        //Targz压缩
        FileOutputStream fos = new FileOutputStream(destTarPath + ".gz");
        // GZIPOutputStream.close writes the gzip trailer and closes fos, so the .gz file is
        // complete only after gos.close.
        GZIPOutputStream gos = new GZIPOutputStream(fos);
        // The tar is read back from disk and deleted at the end, leaving only the .gz file.
        File file = new File(destTarPath);
        FileInputStream fis = new FileInputStream(file);
        int count;
        while ((count = fis.read(buffer)) != -1) {
            gos.write(buffer, 0, count);
        }
        /* 关闭文件 */
        gos.close();
        fos.close();
        fis.close();
        // 删除tar包
        file.delete();
    }

    /**
     * Receives pairs of entry name and text: the tar path and decoded content from
     * untarGzContents, or two empty strings as the completion signal from the two file-writing
     * methods.
     */
    public interface UnzipCallback {
        void onFileUnzipped(String fileName, String byteArrayOutputStream);
    }
}
