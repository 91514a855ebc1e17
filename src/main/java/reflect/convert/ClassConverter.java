package reflect.convert;

import com.github.houbb.heaven.support.handler.b_2;

import info.ClassInfo;
import app.annotation.runtime.Internal;

/**
 * class 转换
 *
 *
 */
@Internal
public class ClassConverter implements b_2<Class, ClassInfo> {

    @Override
    public ClassInfo a(Class aClass) {
        return null;
    }

}
