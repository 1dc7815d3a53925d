package app.util;

import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory;

/**
 * A helper of fastjson's ASM deserializer. It names ASMDeserializerFactory.Context, which is not
 * public in any fastjson release, so this file cannot compile; nothing in the app calls it.
 * They were moved here from MiscUtils so that MiscUtils builds without those SDKs.
 */
public final class FastjsonAsmHelpers {
    private FastjsonAsmHelpers() {
    }

    /**
     * The key passed to ctx.var is the builder's complete content after both appends, so earlier
     * content becomes part of the variable name.
     */
    public static int appendAndGetVar(StringBuilder sb, String a, String b, ASMDeserializerFactory.Context ctx) {
        sb.append(a);
        sb.append(b);
        return ctx.var(sb.toString());
    }
}
