package app.constants;

/**
 * 值类常量
 **/
public interface ValueConstants {
    /**
     * 值 1
     */
    int VALUE_1 = 1;
}
