/*
 * Copies a reflected Field's name, type, annotations and modifiers into a new FieldInfo, keeping
 * the Field itself as well.
 */
package reflect.convert;

import com.github.houbb.heaven.support.handler.IHandler;

import info.FieldInfo;
import app.annotation.runtime.Internal;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 *  属性转换
 * 
 *
 */
@Internal
public class FieldConverter implements IHandler<Field, FieldInfo> {

    @Override
    public FieldInfo handle(Field field) {
        FieldInfo info = new FieldInfo();
        // 基本信息
        info.setField(field);
        info.setName(field.getName());
        // Fields have no separate simple name, so the plain name fills both slots.
        info.setSimpleName(field.getName());

        // 类型
        info.setType(field.getType());

        // 注解
        info.setAnnotations(Arrays.asList(field.getAnnotations()));

        // 修饰符
        info.setModifiers(field.getModifiers());

        // Modifiers stay the raw int bit mask that java.lang.reflect.Modifier decodes.
        return info;
    }

}
