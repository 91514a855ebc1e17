/*
 * Read-only lookup contract over a set of annotations. It covers presence checks, attribute reads
 * and searches, keyed either by annotation Class or by name string. The deprecated
 * getAllAttributes and getAttributeValue overlap with getAttributes and the attribute readers.
 */
package annotations2;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

public interface AnnotationAccessor {
    Object getValue(Class<? extends Annotation> type, String name);

    Object getAnnotationValue(Class<? extends Annotation> type, String name);

    Map<String, Object> getAttributes(String annotationName);

    Object getAttribute(Annotation annotation, String name);

    boolean isPresent(Class<? extends Annotation> type);

    boolean isPresent(String annotationName);

    List<Annotation> getAnnotations(String annotationName);

    Annotation getAnnotationByName(String annotationName);

    List<Annotation> getAnnotationsOf(String annotationType);

    boolean hasAnnotationNamed(String annotationName);

    boolean hasAllTypes(List<Class> types);

    /**
     * Looks up an annotation by one attribute's name and the value it should have.
     */
    Annotation findAnnotation(String attributeName, String desiredAttributeValue);

    @Deprecated
    Map<String, Object> getAllAttributes(String annotationName);

    @Deprecated
    Object getAttributeValue(String annotationName, String attributeName);
}
