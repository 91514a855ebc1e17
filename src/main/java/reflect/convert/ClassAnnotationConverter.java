package reflect.convert;

import com.github.houbb.heaven.support.handler.b_2;

import info.ClassAnnotationInfo;
import app.annotation.runtime.Internal;

/**
 * class注解信息转换
 *
 */
@Internal
public class ClassAnnotationConverter implements b_2<Class, ClassAnnotationInfo> {

    @Override
    public ClassAnnotationInfo a(Class aClass) {
        return null;
    }

}
