/*
 * Holds one record of the exit_recommend_config table as a plain class with four protected fields.
 * Each getter returns its field and each setter overwrites it without checks, and both methods are
 * annotated with the field's key.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "exit_recommend_config")
public class ExitRecommendConfig {
    protected int singleDayCount;
    /**
     * Has no initializer, so data is null until setData runs, while the int fields start at 0.
     */
    protected String data;
    protected int totalCount;
    protected int id;

    @GetMethodKey(name = "data")
    public String getData() {
        return data;
    }

    @GetMethodKey(name = "id")
    public int getId() {
        return id;
    }

    @GetMethodKey(name = "singleDayCount")
    public int getSingleDayCount() {
        return singleDayCount;
    }

    @GetMethodKey(name = "totalCount")
    public int getTotalCount() {
        return totalCount;
    }

    @MethodKey(name = "data")
    public void setData(String data) {
        this.data = data;
    }

    @MethodKey(name = "id")
    public void setId(int id) {
        this.id = id;
    }

    @MethodKey(name = "singleDayCount")
    public void setSingleDayCount(int singleDayCount) {
        this.singleDayCount = singleDayCount;
    }

    @MethodKey(name = "totalCount")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
