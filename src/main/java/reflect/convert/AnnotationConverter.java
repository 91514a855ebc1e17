/*
 * Converts a reflected annotation into an AnnotationInfo for the handler chain; only its
 * annotationType() is passed on, and none of its attribute values are read.
 */
package reflect.convert;

import com.github.houbb.heaven.support.handler.IHandler;

import info.AnnotationInfo;
import app.annotation.runtime.Internal;

import java.lang.annotation.Annotation;

/**
 * 注解转换器
 *
 */
@Internal
public class AnnotationConverter implements IHandler<Annotation, AnnotationInfo>{

    @Override
    public AnnotationInfo handle(Annotation annotation) {
        AnnotationInfo info = new AnnotationInfo();

        info.setAnnotationType(annotation.annotationType());

        return info;
    }

}
