/*
 * Root and default qualifier of a Checker Framework hierarchy: @SubtypeOf is empty,
 * ValueTypeHolder sits below it, and TypeUseProxy, TypeUseProxyB and TypeUseProxyE are polymorphic
 * over it.
 */
package meta.annotations;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface EmptyTypeUseB {
}
