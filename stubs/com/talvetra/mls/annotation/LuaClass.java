// Stand-in for com.talvetra.mls.annotation.LuaClass of the maker's MLN Lua engine: a class scripts see.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LuaClass {
    /** Static bridge (no instances). */
    boolean isStatic() default false;

    /** One instance per Lua state. */
    boolean isSingleton() default false;

    /** Whether the script's garbage collection frees the instance. */
    boolean gcByLua() default true;
}
