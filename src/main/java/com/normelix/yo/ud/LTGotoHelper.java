/*
 * Reports to scripts whether a goto key is registered by looking it up in the shared GotoRegistry
 * map; a key mapped to null counts as absent.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import navigation.GotoRegistry;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTGotoHelper {

    @LuaBridge
    public static boolean hasGotoKey(String gotoKey) {
        return GotoRegistry.RegistryHolder.INSTANCE.gotoMap.get(gotoKey) != null;
    }
}
