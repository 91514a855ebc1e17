/*
 * Repeatable runtime annotation for methods and constructors that pairs expression strings with a
 * boolean result and an optional int value (0 by default). It is marked as a contract for the
 * IntDefault qualifier. When one element carries several uses, they are gathered into the nested
 * MethodConditions container.
 */
package app.annotation;

import meta.ContractMarker;
import meta.QualifierFor;
import meta.ValueName;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierFor(qualifier = app.annotation.IntDefault.class)
@ContractMarker

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Repeatable(MethodCondition.MethodConditions.class)
@Documented
public @interface MethodCondition {
    String[] expression();

    boolean result();

    @ValueName("value")
    int targetValue() default 0;

    // The container keeps MethodCondition's retention and targets; the language requires a
    // repeatable annotation's container to be at least as long-lived and to allow no wider set of
    // targets.
    @QualifierFor(qualifier = app.annotation.IntDefault.class)
    @ContractMarker

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
    @Documented
    @interface MethodConditions {
        MethodCondition[] value();
    }

}
