/*
 * Runtime annotation with no members for type uses and type parameters, tagged with
 * TypeQualifierMarker naming CheckerQualifier.
 */
package app.annotation;

import meta.TypeQualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifierMarker(CheckerQualifier.class)
@Target({ElementType.TYPE_USE,ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseMarker {
}
