// Stand-in for com.talvetra.mls.annotation.MLN of the maker's MLN Lua engine: how a bridge class is exposed.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLN {
    Type type() default Type.Normal;

    enum Type {
        /** Userdata made by scripts. */
        Normal,
        /** Static methods only. */
        Static,
        /** One instance per Lua state. */
        Singleton
    }
}
