package app.typeuse2;

import ge.e0_2;
import ge.h_2;
import ge.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The empty target list means this annotation cannot be placed directly on any declaration or
 * type.
 */
@e0_2(TypeUseMarker.class)
@h_2
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NoTargetMarker {}
