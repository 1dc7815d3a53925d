/*
 * A shared, stateless no-argument function object whose invoke builds a new ColorLookupFilter on
 * every call, for use as a lazy initializer.
 */
package e.a.c.a.lab;

import app.resource.lookup.ColorLookupFilter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CXLookupFilterFactory extends Lambda implements Function0 {

    public static final CXLookupFilterFactory INSTANCE = new CXLookupFilterFactory();

    public CXLookupFilterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ColorLookupFilter();
    }
}
