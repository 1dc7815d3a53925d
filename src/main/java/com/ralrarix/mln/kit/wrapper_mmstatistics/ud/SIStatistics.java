package com.ralrarix.mln.kit.wrapper_mmstatistics.ud;

import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import org.luaj.vm2.Globals;

/**
 * The Lua single instance "LuaStatistics", one per Globals. Nothing in the app calls a member of
 * it, so it holds only its Globals.
 */
@MLN(type = MLN.Type.Singleton)
@LuaClass(isSingleton = true)
public class SIStatistics {
    public Globals globals;

    public SIStatistics(Globals globals) {
        this.globals = globals;
    }
}
