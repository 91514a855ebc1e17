/*
 * Runtime-retained type-use qualifier that carries one int and names TypeQualifier as its default
 * qualifier. Its @TargetLocations lists receivers, parameters and returns.
 */
package annotations3;

import qual.DefaultQualifierAnnotation;
import qual.TargetLocations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@DefaultQualifierAnnotation(TypeQualifier.class)
@TargetLocations({TypeUseLocation.RECEIVER, TypeUseLocation.PARAMETER, TypeUseLocation.RETURN})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
public @interface Bounded {
    // Uses written without an argument read as -1.
    int value() default -1;
}
