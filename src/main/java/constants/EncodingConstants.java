/*
 * Shared string constants; the private constructor blocks instantiation.
 */
package constants;

/**
 * 编码相关常量
 */
public final class EncodingConstants {

    private EncodingConstants() {
    }

    /**
     * UTF8
     */
    public static final String UTF8 = "UTF-8";

    /**
     * 标志符
     */
    public static final String MARK = "\ud86d\uddf5";

}
