/*
 * Holds one day's click counts: overall totals plus a map from slot to CompanyClickRecord, each
 * with full, rect and banner counts and per-platform counts. Single-letter @SerializedName keys
 * keep the JSON short. Reads go through getSlot and writes through putSlot.
 */
package ad.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class DailyClickRecord {
    @SerializedName("t")
    public int totalCount;
    @SerializedName("a")
    public int autoClickTime;
    @SerializedName("x")
    public int xCount;
    @SerializedName("s")
    public String simpleData = "";

    // keyed by slot
    @SerializedName("c")
    public Map<String, CompanyClickRecord> slotRecords = new HashMap<>();

    /**
     * A missing slot gives a new zeroed record that is not stored, so changes to it are lost
     * unless it is passed to putSlot.
     */
    public CompanyClickRecord getSlot(String slot) {
        CompanyClickRecord record = slotRecords.get(slot);
        if (null == record) {
            return new CompanyClickRecord();
        }
        return record;
    }

    public int getFullCount(String slot) {
        return getSlot(slot).fullCount;
    }

    /**
     * Sums banner and full counts only: banner 3, full 2, rect 5 returns 5.
     */
    public int getTotalCount(String slot){
        CompanyClickRecord record = getSlot(slot);
        return record.bannerCount +  record.fullCount;
    }

    public void putSlot(String slot, CompanyClickRecord record) {
        slotRecords.put(slot, record);
    }

    public static class CompanyClickRecord {
        @SerializedName("f")
        public int fullCount;
        @SerializedName("r")
        public int rectCount;
        @SerializedName("b")
        public int bannerCount;

        @SerializedName("p")
        public Map<String, Integer> platformCounts = new HashMap<>();

        /**
         * When the field is null, returns a new empty map without storing it.
         */
        public Map<String, Integer> getPlatformCounts() {
            if (null == platformCounts) {
                return new HashMap<>();
            }
            return platformCounts;
        }
    }
}
