/*
 * Gathers the string keys that name ad platforms; interface fields are implicitly public static
 * final, so each key is a compile-time constant that can be used in switch cases.
 */
package com.evveza.sea.api;

public interface AdPlatform {
    String PDD = "pdd";
    String KDXF = "kdxf";

    String YJ = "yj";
    String BX = "bx";
    String LX = "lx";
    String MEITUAN = "meituan";
    String JUMO = "jumo";
    String JIXIN = "jixin";
    String EVVEZA = "evveza";
    String TOUTIAO_API = "toutiaoapi";
    String HUAWEI_API = "huaweiapi";
    String TAIRUI = "tairui";

    String API_360 = "360api";
    String JDTG_API = "jdtgapi";

    String ZYGH_API = "zyghapi";

    String PEXIN_API = "pexinapi";

    String YYDSP = "yydsp";

    String LOCAL_API_AD = "local_api_ad";

}
