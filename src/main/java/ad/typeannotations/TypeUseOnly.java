/*
 * A polymorphic qualifier for the PlainTypeUse hierarchy. At each use, such as a method call, the
 * checker resolves it to a concrete qualifier of that hierarchy taken from the context.
 */
package ad.typeannotations;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PolymorphicQualifier(PlainTypeUse.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseOnly {
}
