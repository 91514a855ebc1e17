/*
 * Translates small integer event indices into report codes from EventCodes, using two separate
 * lookup tables. Any index that a table does not list falls back to CODE_300.
 */
package com.evveza.adreader.service.analytics;

public final class AnalyticsCodes {

    /**
     * 将事件序号换算为 EventCodes 中的上报码
     *
     * @param eventId 事件序号
     * @return 上报码，未知序号返回 300
     */
    public static int mapCode(int eventId) {
        if (eventId == 0) {
            return EventCodes.CODE_300;
        } else if (eventId == 1) {
            return EventCodes.CODE_301;
        } else if (eventId == 2) {
            return EventCodes.CODE_302;
        } else if (eventId == 3) {
            return EventCodes.CODE_303;
        } else if (eventId == 4) {
            // Indices 5 and 6 have no branch, so mapCode(5) reaches the final return and yields
            // 300, the same as index 0.
            return EventCodes.CODE_304;
        } else if (eventId == 7) {
            return EventCodes.CODE_307;
        }
        return EventCodes.CODE_300;
    }

    /**
     * 将另一组事件序号换算为 EventCodes 中的上报码
     *
     * @param eventId 事件序号
     * @return 上报码，未知序号返回 300
     */
    public static int mapLegacyCode(int eventId) {
        if (eventId == 0) {
            return EventCodes.CODE_300;
        } else if (eventId == 1) {
            return EventCodes.CODE_302;
        } else if (eventId == 2) {
            return EventCodes.CODE_304;
        }
        return EventCodes.CODE_300;
    }

}
