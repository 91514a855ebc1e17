package com.evveza.adreader.util;

import com.evveza.common.YYUtils;

/**
 * Helpers for the "key=value&..." queries that open a page.
 */
public class QueryUtil {

    /**
     * The request tag of a query: the same query always gives the same tag, so a request can be
     * cancelled by the query that started it.
     */
    public static String toRequestTag(String query) {
        return YYUtils.md5(query == null ? "" : query);
    }
}
