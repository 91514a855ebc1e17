package app.typeuse2;

import ge.e0_2;
import ge.h_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Allowed on type parameter declarations as well as type uses, and retained at runtime for
 * reflective lookup.
 */
@e0_2({})
@ge.e_2(
        types = Void.class,
        value = {
                TypeUseLocation.UPPER_BOUND,
                TypeUseLocation.LOWER_BOUND
        }
)
@h_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface BoundedTypeMarker {}
