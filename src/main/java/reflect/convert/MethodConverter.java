package reflect.convert;

import com.github.houbb.heaven.support.handler.b_2;

import info.MethodInfo;
import app.annotation.runtime.Internal;

import java.lang.reflect.Method;

/**
 * 方法转换
 * 
 *
 */
@Internal
public class MethodConverter implements b_2<Method, MethodInfo> {

    @Override
    public MethodInfo a(Method method) {
        return null;
    }

}
