// Stand-in for com.talvetra.mls.annotation.LuaBridge of the maker's MLN Lua engine: a method or field scripts
// call, with the Lua-side signatures.
package com.talvetra.mls.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LuaBridge {
    Func[] value() default {};

    /** The name scripts call it by, when not the Java name. */
    String alias() default "";

    /** One signature. */
    @interface Func {
        Type[] params() default {};

        Type returns() default @Type;
    }

    /** One parameter or result type; typeArgs for the generic arguments of a callback type. */
    @interface Type {
        String name() default "";

        Class<?> value() default Object.class;

        Class<?>[] typeArgs() default {};
    }
}
