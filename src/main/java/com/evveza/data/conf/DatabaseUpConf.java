/*
 * Stores one boolean, read_history, in the database_up table through a getter and setter sharing
 * that key; its binding sets no lazy flag.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "database_up")
public interface DatabaseUpConf {
    @MethodKey(name = "read_history")
    void setReadHistory(boolean readHistory);

    @GetMethodKey(name = "read_history")
    boolean isReadHistory();
}
