/*
 * JSR-330 qualifier for parameters, methods and fields that tells apart bindings of one type.
 */
package inject.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@Qualifier
public @interface SecondaryQualifier {
}
