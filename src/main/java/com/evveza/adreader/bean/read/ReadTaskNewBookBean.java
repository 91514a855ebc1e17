package com.evveza.adreader.bean.read;

/**
 * The reading config's new-book task ("taskNewBook"); kept as received, none of its fields is read.
 */
public class ReadTaskNewBookBean {
}
