package com.gallatec.multi;

import com.google.gson.Gson;

/**
 * The Gson instance the stored settings use for their toString().
 */
public final class JsonHelper {

    public static final Gson gson = new Gson();

    private JsonHelper() {
    }
}
