/*
 * Polymorphic type-use qualifier limited to receiver and return positions. It applies to type uses
 * and type parameters and is kept at runtime.
 */
package type.qualifiers;

import qualifier.meta.AllowedLocations;
import qualifier.meta.PolymorphicMarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicMarker
@AllowedLocations({TypeUseLocation.RECEIVER, TypeUseLocation.RETURN})
@Retention(RetentionPolicy.RUNTIME)
public @interface ReceiverReturnQualifier {
}
