/*
 * Repeatable postcondition annotation over NullQualifier for methods and constructors, with value
 * naming the expressions. Repeated uses collapse into MethodTagContainer, which repeats the
 * inherited and postcondition meta-annotations so the grouped form keeps them.
 */
package annotations3;

import qual.InheritedAnnotation;
import qual.PostconditionAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InheritedAnnotation
@PostconditionAnnotation(qualifier = NullQualifier.class)
@Documented
@Repeatable(MethodTag.MethodTagContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodTag {
    String[] value();

    @InheritedAnnotation
    @PostconditionAnnotation(qualifier = NullQualifier.class)
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface MethodTagContainer {
        MethodTag[] value();
    }
}
