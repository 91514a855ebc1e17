/*
 * Gson type token capturing Map<String, String> for generic deserialization.
 */
package com.evveza.adreader.service.pay;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
