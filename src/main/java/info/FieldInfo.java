package info;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Information read from a field by reflect.convert.FieldConverter.
 */
public class FieldInfo {

    private Field field;
    private String name;
    private String simpleName;
    private Class<?> type;
    private List<Annotation> annotations;
    private int modifiers;

    public void setField(Field field) {
        this.field = field;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public void setAnnotations(List<Annotation> annotations) {
        this.annotations = annotations;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }
}
