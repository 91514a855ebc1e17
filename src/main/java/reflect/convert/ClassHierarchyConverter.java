package reflect.convert;

import com.github.houbb.heaven.support.handler.b_2;

import info.ClassHierarchyInfo;
import app.annotation.runtime.Internal;

/**
 * class 继承层级转换
 *
 */
@Internal
public class ClassHierarchyConverter implements b_2<Class, ClassHierarchyInfo> {

    @Override
    public ClassHierarchyInfo a(Class aClass) {
        return null;
    }

}
