/*
 * Runtime type-use annotation that attaches one required string value to a type use or a type
 * parameter. It is tagged with DefaultQualifierAnnotation naming TypeUseMarker.
 */
package app.util;

import app.qualifiers.DefaultQualifierAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultQualifierAnnotation(TypeUseMarker.class)
public @interface TypeUseLabel {
	String value();
}
