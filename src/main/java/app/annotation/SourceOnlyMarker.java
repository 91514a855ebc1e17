/*
 * Source-only annotation with no members and an empty target list, tied to CheckerQualifier as its
 * default qualifier.
 */
package app.annotation;

import meta.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@DefaultQualifierAnnotation(CheckerQualifier.class)

@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface SourceOnlyMarker {}
