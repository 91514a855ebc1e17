/*
 * Classifies an object's proxy kind. A null object gives NONE, a class that is an interface or a
 * java.lang.reflect.Proxy class gives DYNAMIC, and anything else gives CGLIB.
 */
package proxy;

import com.github.houbb.heaven.constant.enums.ProxyTypeEnum;
import com.github.houbb.heaven.util.lang.ObjectUtil;

import java.lang.reflect.Proxy;

public class ProxyTypeResolver {

    /**
     * 私有化构造器
     */
    private ProxyTypeResolver(){}

    /**
     * 推断代理类型
     *
     * @param object 对象
     * @return 结果
     */
    public static ProxyTypeEnum resolveType(Object object) {
        if(ObjectUtil.isNull(object)) {
            return ProxyTypeEnum.NONE;
        }

        Class clazz = object.getClass();

        if(clazz.isInterface() || Proxy.isProxyClass(clazz)) {
            return ProxyTypeEnum.DYNAMIC;
        }

        // Every other non-null object, whatever its class, falls through to CGLIB.
        return ProxyTypeEnum.CGLIB;
    }

}
