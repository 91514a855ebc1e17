/*
 * Fills the IHandler slot from Class to ClassAnnotationInfo; handle returns null for any class it
 * is given.
 */
package reflect.convert;

import com.github.houbb.heaven.support.handler.IHandler;

import info.ClassAnnotationInfo;
import app.annotation.runtime.Internal;

/**
 * class注解信息转换
 *
 */
@Internal
public class ClassAnnotationConverter implements IHandler<Class, ClassAnnotationInfo> {

    @Override
    public ClassAnnotationInfo handle(Class aClass) {
        return null;
    }

}
