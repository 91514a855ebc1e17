/*
 * Checker Framework postcondition: after a method or constructor marked with it returns, each
 * expression in value has the TypeQualifier qualifier, with fields passed as that qualifier's
 * argument. Overriding methods inherit it, and repeated uses are gathered into Container.
 */
package app.binding2;

import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.PostconditionAnnotation;
import org.checkerframework.framework.qual.QualifierArgument;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InheritedAnnotation
@PostconditionAnnotation(qualifier = TypeQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Repeatable(value = FieldBinding.Container.class)
public @interface FieldBinding {
    // Becomes the value element of the TypeQualifier that the postcondition asserts.
    @QualifierArgument("value")
    public abstract java.lang.String[] fields();

    // Expressions the postcondition holds for; the default is the receiver.
    public abstract java.lang.String[] value() default {"this"};

    @InheritedAnnotation
    @PostconditionAnnotation(qualifier = TypeQualifier.class)
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    public @interface Container {
        // Holds the FieldBinding annotations when more than one is placed on the same method or
        // constructor.
        public abstract FieldBinding[] value();
    }
}
