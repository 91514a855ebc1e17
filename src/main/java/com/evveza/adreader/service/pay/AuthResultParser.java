package com.evveza.adreader.service.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the result map an Alipay authorization returns: "resultStatus", "result" and "memo", and
 * from the "&"-joined result its "result_code" and "auth_code". With removeBrackets, the braces
 * (or quotes) around each value are dropped.
 */
public class AuthResultParser {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResultParser(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String value : result.split("&")) {
            if (value.startsWith("auth_code")) {
                authCode = valueOf(value.substring("auth_code=".length()), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = valueOf(value.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private static String valueOf(String value, boolean removeBrackets) {
        if (removeBrackets && value.length() >= 2
                && ((value.startsWith("{") && value.endsWith("}")) || (value.startsWith("\"") && value.endsWith("\"")))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
