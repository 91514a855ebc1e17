/*
 * Captures List of BookInfo2 as a Gson type so the element type is kept at runtime; the stored
 * listener is not read here.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bean.BookInfo2;

class SectionBookListTypeToken extends TypeToken<List<BookInfo2>> {
    final SectionBookListListener sectionBookListListener;
    SectionBookListTypeToken(final SectionBookListListener sectionBookListListener) {
        super();
        this.sectionBookListListener = sectionBookListListener;
    }
}
