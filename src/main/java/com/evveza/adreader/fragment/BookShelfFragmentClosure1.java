package com.evveza.adreader.fragment;

import com.evveza.common.http.base.ApiListener;

/**
 * The listener of the shelf's cloud-shelf query; keeps the fragment it answers to, which the
 * confirm dialog's handler (BookShelfFragmentClosure1x1) reaches through it.
 */
abstract class BookShelfFragmentClosure1 implements ApiListener {
    final BookShelfFragment fragment;

    BookShelfFragmentClosure1(BookShelfFragment fragment) {
        this.fragment = fragment;
    }
}
