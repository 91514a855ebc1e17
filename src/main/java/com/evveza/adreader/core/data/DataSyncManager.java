package com.evveza.adreader.core.data;

import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.readPage.data.ValidDurationTracker;

/**
 * Sends what earlier runs left pending once the main screen is up: the stored BI logs now, the
 * reading-duration records on their delayed upload.
 */
public class DataSyncManager {

    private static final DataSyncManager INSTANCE = new DataSyncManager();

    public static DataSyncManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        BiLogEngine.getInstance().uploadPendingLogs();
        ValidDurationTracker.getInstance().scheduleUpload();
    }
}
