/*
 * Deletes the local read-history rows for a list of book ids and yields null; whoever executes it
 * decides which thread runs it.
 */
package com.evveza.adreader.ui.readhistory.fragment;

import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.evveza.data.database.AppDatabase;

import java.util.ArrayList;

class DeleteBookStatesTask extends CoroutineSupplier<Void> {
    final ReadHistoryResponseListener owner;
    final ArrayList wrap;

    DeleteBookStatesTask(ReadHistoryResponseListener readHistoryResponseListener, ArrayList arrayList) {
        this.owner = readHistoryResponseListener;
        this.wrap = arrayList;
    }

    @Override
    public Void submit() {
        // Only ever built with a non-empty id list, by ReadHistoryResponseListener.
        AppDatabase.getInstance().getBookReadHistoryDao().deleteByBookIds(this.wrap);
        return null;
    }
}
