// Stand-in: the annotation javanano's generator puts on enum-typed int fields; protobuf-javanano 3.1.0 lacks it.
package com.google.protobuf.nano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface NanoEnumValue {
    Class<?> value();

    boolean legacy() default true;
}
