/*
 * Tracks whether app text is shown in Traditional or Simplified Chinese and converts strings to
 * match. setDefaultLanguage restores the stored choice from DefaultKV, or on first run derives it
 * from the device locale and stores it; it also warms the converter on an IO thread. getRealStr
 * reads only the in-memory flag. isTraditional() and choseDefaultLanguage read the stored value
 * instead, and choseDefaultLanguage writes both, so the flag and storage stay in step.
 */
package com.evveza.common.util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.common.database.DefaultKV;

import java.util.Locale;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class LanguageUtil {
    static final String PHONE_DEFAULT_LANGUAGE = "phone_default_language";
    static final String TAG_TRADITIONAL = "TRADITIONAL_CHINESE";
    static final String TAG_SIMPLIFIED = "SIMPLIFIED_CHINESE";
    /**
     * Starts true, so getRealStr converts to Traditional until setDefaultLanguage or
     * choseDefaultLanguage sets the flag.
     */
    static boolean isTraditional = true;

    /**
     * 设置默认语言
     * @param context
     */
    public static void setDefaultLanguage(Context context) {
        {
            // 在IO线程预先执行一次转换
            CoroutineFlows.post(Dispatcher.IO, () -> getCNStr("书架"));
        }
        //从DefaultKV中获取默认语言
        String phone_default_language = DefaultKV.getInstance(context).getValue(PHONE_DEFAULT_LANGUAGE, "");
//        在没有获取到默认语言，则根据手机系统的默认语言来设置
        if (TextUtils.isEmpty(phone_default_language)) {
//            此处判断国家码是不是中国大陆
            String languageCode = getLanguageCode();
            // Only a mainland China locale, giving "zh-CN", picks Simplified; zh-TW, zh-HK and
            // every non-Chinese locale pick Traditional.
            if ("zh-CN".equals(languageCode)) {
                isTraditional = false;
                DefaultKV.getInstance(context).putValue(PHONE_DEFAULT_LANGUAGE, TAG_SIMPLIFIED);
            } else {
                isTraditional = true;
                DefaultKV.getInstance(context).putValue(PHONE_DEFAULT_LANGUAGE, TAG_TRADITIONAL);
            }
        } else {
            // Any stored value other than the Traditional tag, such as the Simplified tag, yields
            // Simplified.
            isTraditional = TAG_TRADITIONAL.equals(phone_default_language);
        }
    }

    /**
     *  按当前语言返回字符串，繁体时转换为繁体
     */
    public static String getRealStr(String str){
        if(!isTraditional){
            return str;
        }
        else
            return ZhConverterUtil.toTraditional(str);
    }


    public static String getCNStr(String str) {
        return ZhConverterUtil.toSimple(str);
    }

    /**
     * 判断手机的默认语言
     */
    public static boolean isTraditional() {
        // A missing value reads as "", which is not the Simplified tag, so the result defaults to
        // true.
        String phone_default_language = DefaultKV.getInstance(Util.getApp()).getValue(PHONE_DEFAULT_LANGUAGE, "");
        return !TAG_SIMPLIFIED.equals(phone_default_language);
    }

    /**
     * 切换简繁体
     */
    public static void choseDefaultLanguage(Context context) {
        if (isTraditional()) {
            isTraditional = false;
            DefaultKV.getInstance(context).putValue(PHONE_DEFAULT_LANGUAGE, TAG_SIMPLIFIED);
        } else {
            isTraditional = true;
            DefaultKV.getInstance(context).putValue(PHONE_DEFAULT_LANGUAGE, TAG_TRADITIONAL);
        }
    }

    /**
     * 获取手机设备国家码
     */
    private static String getLanguageCode() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Builds "language-COUNTRY"; a locale with no country yields for example "zh-", which
        // never equals "zh-CN".
        return locale.getLanguage() + "-" + locale.getCountry().toUpperCase(Locale.US);
    }
}
