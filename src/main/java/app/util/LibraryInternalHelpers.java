package app.util;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory;

/**
 * Helpers of library code. One names fastjson's ASMDeserializerFactory.Context, which fastjson
 * keeps non-public, so this file cannot compile; nothing in the app calls them.
 * They were moved here from MiscUtils, which builds without them.
 */
public final class LibraryInternalHelpers {
    private LibraryInternalHelpers() {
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

    /** Appends the label RecyclerView puts in its exceptions, built from its public getters. */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }
}
