/*
 * Fills the IHandler slot from Class to ClassInfo; handle returns null for every input.
 */
package reflect.convert;

import com.github.houbb.heaven.support.handler.IHandler;

import info.ClassInfo;
import app.annotation.runtime.Internal;

/**
 * class 转换
 *
 *
 */
@Internal
public class ClassConverter implements IHandler<Class, ClassInfo> {

    @Override
    public ClassInfo handle(Class aClass) {
        return null;
    }

}
