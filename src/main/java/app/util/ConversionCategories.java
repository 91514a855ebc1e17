/*
 * Runtime type-use annotation that holds an array of Checker Framework format conversion
 * categories. It can be placed on type uses and type parameters, and it is tagged with
 * DefaultQualifierAnnotation naming TypeUseMarker.
 */
package app.util;

import app.qualifiers.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.formatter.qual.ConversionCategory;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultQualifierAnnotation(TypeUseMarker.class)
public @interface ConversionCategories {
	ConversionCategory[] value();
}
