package app.binding2;

import ge.v_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@v_2(TypeQualifier.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseTarget {}
