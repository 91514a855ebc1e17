package info;

import java.lang.annotation.Annotation;

/**
 * Information read from an annotation by reflect.convert.AnnotationConverter.
 */
public class AnnotationInfo {

    private Class<? extends Annotation> annotationType;

    public void setAnnotationType(Class<? extends Annotation> annotationType) {
        this.annotationType = annotationType;
    }
}
