package com.evveza.data.conf;

import com.evveza.common.util.Util;
import com.gallatec.multi.MultiLanguageHelper;

/**
 * Keeps one AppSettingConfig.SignRecord per sign key (user) in the "sign_record" table.
 */
public final class SignRecordStore {

    private static final String TABLE = "sign_record";

    private SignRecordStore() {
    }

    /**
     * Never null: a key without a record gets an empty one (not stored until saveRecord).
     */
    public static AppSettingConfig.SignRecord getRecord(String key) {
        String json = MultiLanguageHelper.instance.getStore().get(TABLE, key, "");
        AppSettingConfig.SignRecord record = Util.Gson.fromJson(json, AppSettingConfig.SignRecord.class);
        return record == null ? new AppSettingConfig.SignRecord() : record;
    }

    public static void saveRecord(String key, AppSettingConfig.SignRecord record) {
        if (record == null) {
            return;
        }
        MultiLanguageHelper.instance.getStore().put(TABLE, key, Util.Gson.toJson(record));
    }

    /**
     * Whether the record's sign-in date is today.
     */
    public static boolean isSigned(String key) {
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return today.equals(getRecord(key).signDate);
    }
}
