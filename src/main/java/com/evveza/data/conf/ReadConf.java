/*
 * Declares the stored reading settings under the read_config table. Each key has a setter marked
 * MethodKey and a getter marked GetterKey with the same name, so a value written through one is
 * read back through the other.
 */
package com.evveza.data.conf;

import binding.GetterKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

import java.util.Map;

@TableBinding(name = "read_config", lazy = true)
public interface ReadConf {

    @MethodKey(name = "conf_date")
    void setConfDate(String confDate);

    @GetterKey(name = "conf_date")
    String getConfDate();

    @MethodKey(name = "read_times")
    void setReadTimes(Map<String, String> readTimeMap);

    @GetterKey(name = "read_times")
    Map<String, String> getReadTimes();

    @MethodKey(name = "last_read_time")
    void setLastReadTime(String readTime);

    @GetterKey(name = "last_read_time")
    String getLastReadTime();

    @MethodKey(name = "last_read_book_id")
    void setLastReadBookId(int bookId);

    @GetterKey(name = "last_read_book_id")
    int getLastReadBookId();

    @MethodKey(name = "auto_page_time")
    public void setAutoPageTime(int time);

    @GetterKey(name = "auto_page_time")
    public int getAutoPageTime();
}
