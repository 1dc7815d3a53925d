// Stand-in for com.talvetra.mls.annotation.MLNRegister of the maker's MLN Lua engine: marks code the engine's
// annotation processor generated as a bridge register.
package com.talvetra.mls.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MLNRegister {
}
