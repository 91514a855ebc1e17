/*
 * Starts a background download of a compressed voice-data archive as soon as the service is
 * created, then unpacks it and stops itself. launch builds an explicit intent for this service,
 * and onCreate calls startDownload, which hands the server-mapped address and the listener to a
 * FileDownloader that starts at progress 0. Only the listener's onComplete does any work: it reads
 * the downloaded file, extracts it through TarGzHelper, deletes the archive and calls stopSelf.
 * The other callbacks are empty.
 */
package com.evveza.adreader.service.download.tts;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.util.TarGzHelper;
import com.evveza.adreader.util.cache.CacheManager;

import java.io.File;
import java.nio.file.Files;

public class DownloadTtsService extends Service {

    private static final String TAG = "DownloadTtsService";

    String downloadUrl = "https://tts-files.example/apks/baidu/OfflineTTSDatFiles.tar.gz" ;

    /**
     * An exception thrown by startService is printed and swallowed, so the caller gets no signal
     * when the service could not be started.
     */
    public static void launch (Activity context) {

        Intent intent = new Intent(context, DownloadTtsService.class);
        try{
            context.startService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startDownload() {
        // ActionUrl.toServer is applied to the fixed address first. The starting progress of 0 is
        // the baseline that the downloader's progress reports are compared against.
        FileDownloader fileDownloader = new FileDownloader(ActionUrl.toServer(downloadUrl), listener, 0);
        fileDownloader.start();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The download begins in onCreate rather than onStartCommand. A second launch while this
        // service instance is alive therefore does not start a second download.
        startDownload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private FileDownloader.Listener listener = new FileDownloader.Listener() {
        @Override
        public void onPause(FileDownloader downloader,int progress) {

        }

        @Override
        public void onCancel(FileDownloader downloader) {

        }

        @Override
        public void onComplete(FileDownloader downloader, String path) {
            // The voice package is unpacked where the speech engine loads its models from.
            try {
                TarGzHelper.untarGzToAppDir(Files.readAllBytes(new File(path).toPath()),
                        (fileName, content) -> CacheManager.getInstance().init());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The archive is deleted even when extraction threw, so a failed unpack needs a fresh
            // download.
            new File(path).delete();
            stopSelf();
        }

        @Override
        public void onError(FileDownloader downloader) {

        }

        @Override
        public void onProgress(FileDownloader downloader, int progress) {

        }

        @Override
        public void onNoStorage(FileDownloader downloader) {

        }
    };

}
