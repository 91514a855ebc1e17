/*
 * Fills the IHandler slot from Class to ClassHierarchyInfo; handle returns null for any class it
 * is given.
 */
package reflect.convert;

import com.github.houbb.heaven.support.handler.IHandler;

import info.ClassHierarchyInfo;
import app.annotation.runtime.Internal;

/**
 * class 继承层级转换
 *
 */
@Internal
public class ClassHierarchyConverter implements IHandler<Class, ClassHierarchyInfo> {

    @Override
    public ClassHierarchyInfo handle(Class aClass) {
        return null;
    }

}
