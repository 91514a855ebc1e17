/*
 * Supplies Gson with the generic type List<BookState> through getType, so a response payload can
 * be converted into book states.
 */
package com.evveza.adreader.ui.readhistory.fragment;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.shelf.BookState;

import java.util.List;

class BookStateListTypeToken extends TypeToken<List<BookState>> {
    final ReadHistoryResponseListener owner;

    BookStateListTypeToken(ReadHistoryResponseListener readHistoryResponseListener) {
        this.owner = readHistoryResponseListener;
    }
}
