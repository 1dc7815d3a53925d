package app.util;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory;

/**
 * Helpers of library code that name members the libraries keep non-public (fastjson's
 * ASMDeserializerFactory.Context, RecyclerView.exceptionLabel), so this file cannot compile;
 * nothing in the app calls them.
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

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }
}
