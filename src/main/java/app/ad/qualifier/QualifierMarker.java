/*
 * Runtime-retained type-use annotation with no members. Its QualifierMeta meta-annotation names
 * NonEmptyMarker as the qualifier it is tied to.
 */
package app.ad.qualifier;

import qualifier.QualifierMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierMeta(NonEmptyMarker.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QualifierMarker {
}
