/*
 * Backs ReadConf with public fields that mirror keys of the read_config table in
 * MultiLanguageHelper.instance's store. The keys are in snake case (last_read_time, conf_date,
 * read_times, auto_page_time, last_read_book_id), unlike the field names. Setters update a field
 * and put its key at once, loadMulti reloads all fields, and saveMulti writes all of them back;
 * getters only return fields. readTimes is null until loadMulti builds it, and setReadTimes needs
 * that map to exist.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;
import com.gallatec.multi.JsonHelper;
import com.gallatec.multi.MultiHashMap;
import com.gallatec.multi.MultiLanguageHelper;

import java.util.Map;

public final class UserReadConfigImp implements IMultiData, ReadConf {
    public String lastReadTime = "";
    public String confDate = "";
    public Map<String,String> readTimes = null;
    public int autoPageTime = 0;
    public int lastReadBookId = 0;

    @Override
    public Map<String, String> getReadTimes() {
        return readTimes;
    }

    @Override
    public void setConfDate(String confDate) {
        // Reference comparison: the same String object returns without a store write, while an
        // equal but different one is written. Null becomes "", so this setter never stores null.
        if (confDate == this.confDate) return;
        if (confDate == null) confDate = "";
        this.confDate = confDate;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("read_config", "conf_date", confDate);
        }
    }

    @Override
    public String getLastReadTime() {
        return lastReadTime;
    }

    @Override
    public void setReadTimes(Map<String, String> readTimes) {
        // Skipping the same map is needed because clear() would otherwise empty it before putAll
        // copies from it; a null argument is swapped for a new MultiHashMap bound to read_config
        // and read_times.
        if (readTimes == this.readTimes) return;
        {
            if (readTimes == null)
                readTimes = new MultiHashMap<>("read_config", "read_times");
        }
        // Changes the held map in place and makes no store put; saveMulti writes it under
        // read_times.
        this.readTimes.clear();
        this.readTimes.putAll(readTimes);
    }

    @Override
    public void setLastReadTime(String lastReadTime) {
        if (lastReadTime == this.lastReadTime) return;
        if (lastReadTime == null) lastReadTime = "";
        this.lastReadTime = lastReadTime;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("read_config", "last_read_time", lastReadTime);
        }
    }

    @Override
    public void setLastReadBookId(int lastReadBookId) {
        // No early return, so every call writes last_read_book_id, changed or not.
        this.lastReadBookId = lastReadBookId;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("read_config", "last_read_book_id", lastReadBookId);
        }
    }

    @Override
    public int getLastReadBookId() {
        return lastReadBookId;
    }

    @Override
    public void setAutoPageTime(int autoPageTime) {
        this.autoPageTime = autoPageTime;
        {
            MultiLanguageHelper.instance.getStore()
                    .put("read_config", "auto_page_time", autoPageTime);
        }
    }

    @Override
    public String getConfDate() {
        return confDate;
    }

    @Override
    public int getAutoPageTime() {
        return autoPageTime;
    }

    @Override
    public void loadMulti(boolean force) {
        {
            {
                MultiLanguageHelper kv = MultiLanguageHelper.instance;
                // The current field value is the default, so a missing key keeps what the field
                // held, with null read as "".
                lastReadTime = kv.getStore().get("read_config", "last_read_time", lastReadTime == null ? "" : lastReadTime);
                confDate = kv.getStore().get("read_config", "conf_date", confDate == null ? "" : confDate);
                // A fresh map replaces readTimes, so maps returned earlier by getReadTimes are no
                // longer the one this object holds.
                readTimes = new MultiHashMap<>("read_config", "read_times");
                readTimes.putAll(kv.getStore().get("read_config", "read_times", new MultiHashMap<String>("read_config", "read_times"){}));
                autoPageTime = kv.getStore().get("read_config", "auto_page_time", autoPageTime);
                lastReadBookId = kv.getStore().get("read_config", "last_read_book_id", lastReadBookId);
            }
        }
    }

    @Override
    public void saveMulti() {
        {
            MultiLanguageHelper kv = MultiLanguageHelper.instance;
            {
                // Writes every field, unchanged or not, under the same snake-case keys that
                // loadMulti reads.
                kv.getStore().put("read_config", "last_read_time", lastReadTime);
                kv.getStore().put("read_config", "conf_date", confDate);
                kv.getStore().put("read_config", "read_times", readTimes);
                kv.getStore().put("read_config", "auto_page_time", autoPageTime);
                kv.getStore().put("read_config", "last_read_book_id", lastReadBookId);
            }
        }
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public String tableName() {
        // Must match the read_config literal used in every store call and map binding above.
        return "read_config";
    }

    @Override
    public String toString() {
        return JsonHelper.gson.toJson(this);
    }
}
