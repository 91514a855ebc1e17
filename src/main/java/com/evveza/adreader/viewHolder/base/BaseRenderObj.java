package com.evveza.adreader.viewHolder.base;

import java.util.HashMap;
import java.util.Map;

/**
 * What every list row's data carries for the exposure and click reports: the event id (biKey),
 * the row's id or position (biId), the trace of the page it sits on and extra report fields.
 */
public class BaseRenderObj {
    public String biKey = "";
    public int biId = 0;
    public String biPreTrace = "";
    public Map<String, String> biMap = new HashMap<>();

    /** Sets the report data of the row: event id, row id, page trace and extra fields. */
    public void addBiData(String key, int id, String preTrace, Map<String, String> extra) {
        biKey = key;
        biId = id;
        biPreTrace = preTrace;
        biMap = extra == null ? new HashMap<>() : extra;
    }
}
