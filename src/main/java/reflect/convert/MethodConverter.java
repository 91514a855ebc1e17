/*
 * Fills the IHandler slot from Method to MethodInfo; handle returns null for every method passed
 * in.
 */
package reflect.convert;

import com.github.houbb.heaven.support.handler.IHandler;

import info.MethodInfo;
import app.annotation.runtime.Internal;

import java.lang.reflect.Method;

/**
 * 方法转换
 * 
 *
 */
@Internal
public class MethodConverter implements IHandler<Method, MethodInfo> {

    @Override
    public MethodInfo handle(Method method) {
        return null;
    }

}
