/*
 * Shared constants for the record screens: bundle keys, the type codes that select each request,
 * and two reserved book id values.
 */
package com.evveza.adreader.ui.record;

public interface RecordKeys {
    String keyType = "key_type";
    String keyBookId = "key_book_id";
    String keyBookName = "key_book_name";
    String keyBookState = "key_book_state";

    int typeAll = 0;
    int typeRead = 1;
    int typeListen = 2;
    int typeShelf = 3;
    int typeOther = 4;

    String noBookId = "-1";
    String invalidBookId = "-2";
}
