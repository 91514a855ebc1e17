package proxy;

import java.lang.reflect.Method;

/**
 * 方法拦截器
 */
public interface MethodInterceptor {

    /**
     * 拦截方法
     *
     * @param object     目标对象
     * @param method     方法
     * @param methodArgs 方法参数
     * @return 执行结果
     * @throws Throwable 异常
     */
    Object invoke(Object object, Method method, Object[] methodArgs) throws Throwable;

}
