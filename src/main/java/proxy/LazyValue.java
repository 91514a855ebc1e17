package proxy;

/**
 * Supplies a value on demand, evaluated when get is called.
 */
public interface LazyValue {

    /**
     * 获取信息
     *
     * @return 信息
     */
    Object get();

}
