package util.chars;

import com.github.houbb.heaven.util.lang.f_2;
import com.github.houbb.heaven.util.util.b_2;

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
        return b_2.b(SPECIAL_CHARS, c);
    }

    /**
     * 是否为姓名字符
     * @param c 字符
     * @return 是否
     */
    public static boolean isNameChar(final char c) {
        return f_2.b(c)
                || f_2.e(c)
                || f_2.d(c)
                || isSpecialChar(c);
    }

    /**
     * 是否为引号或者字母
     * @param c 字符
     * @return 是否
     */
    public static boolean isQuoteOrWordChar(final char c) {
        return c == '\'' || f_2.h(c);
    }

}
