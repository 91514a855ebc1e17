/*
 * Declares the exit_book table as two parallel groups of keys, read_ and main_, each holding a
 * String-to-String map of books, a long creation time and an int maximum count. Every key has an
 * annotated getter and setter, and the groups use separate keys, so updating one leaves the other
 * as it was.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

import java.util.Map;

@TableBinding(name = "exit_book", lazy = true)
public interface ExitBookConf {

    @GetMethodKey(name = "read_books")
    Map<String, String> getReadBooks();

    @MethodKey(name = "read_create_time")
    void setReadCreateTime(long readCreateTime);

    @GetMethodKey(name = "read_create_time")
    long getReadCreateTime();

    @GetMethodKey(name = "main_create_time")
    long getMainCreateTime();

    /**
     * The map is written as a whole through this setter; this interface has no per-entry method.
     */
    @MethodKey(name = "read_books")
    void setReadBooks(Map<String, String> readBooks);

    @MethodKey(name = "read_max_count")
    void setReadMaxCount(int readMaxCount);

    @GetMethodKey(name = "main_books")
    Map<String, String> getMainBooks();

    @GetMethodKey(name = "read_max_count")
    int getReadMaxCount();

    @MethodKey(name = "main_books")
    void setMainBooks(Map<String, String> mainBooks);

    @GetMethodKey(name = "main_max_count")
    int getMainMaxCount();

    @MethodKey(name = "main_max_count")
    void setMainMaxCount(int mainMaxCount);

    @MethodKey(name = "main_create_time")
    void setMainCreateTime(long mainCreateTime);
}
