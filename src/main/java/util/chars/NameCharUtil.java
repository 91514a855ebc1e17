/*
 * Character tests for names. A name character is Chinese, English, a digit, or one of the special
 * characters + # & . - _ '. The quote-or-word test is separate and narrower.
 */
package util.chars;

import com.github.houbb.heaven.util.lang.CharUtil;
import com.github.houbb.heaven.util.util.ArrayPrimitiveUtil;

public final class NameCharUtil {

    /**
     * 特殊字符数组
     */
    private static final char[] SPECIAL_CHARS = "+#&.-_'".toCharArray();

    /**
     * 私有化构造器
     */
    private NameCharUtil() {
    }

    /**
     * 是否为特殊字符
     * @param c 字符
     * @return 是否
     */
    public static boolean isSpecialChar(final char c) {
        // Linear search over the seven special characters.
        return ArrayPrimitiveUtil.contains(SPECIAL_CHARS, c);
    }

    /**
     * 是否为姓名字符
     * @param c 字符
     * @return 是否
     */
    public static boolean isNameChar(final char c) {
        return CharUtil.isChinese(c)
                || CharUtil.isEnglish(c)
                || CharUtil.isDigit(c)
                || isSpecialChar(c);
    }

    /**
     * 是否为引号或者字母
     * @param c 字符
     * @return 是否
     */
    public static boolean isQuoteOrWordChar(final char c) {
        // Of the special characters, only the apostrophe is accepted here, and every other
        // character depends on CharUtil.isDigitOrLetter.
        return c == '\'' || CharUtil.isDigitOrLetter(c);
    }

}
