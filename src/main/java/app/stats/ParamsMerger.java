package app.stats;

import java.util.Iterator;

import app.event.ParamHolder;
import u.n.g;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import u.v.f;
import u.v.q_2;
import u.v.r_2;

public final class ParamsMerger extends Lambda implements Function0 {
    // Merges the parameters of all registered providers into one holder
    public final ParamHolder invoke() {
        f resolved = q_2.c(g.c(Statistics.providers), ProviderResolver.INSTANCE);
        ParamHolder transfer = new ParamHolder();
        r_2 sequence = (r_2) resolved;
        Iterator iterator = sequence.a.iterator();

        while(iterator.hasNext()) {
            ParamHolder other = (ParamHolder) sequence.b.invoke(iterator.next());
            // Providers are applied in list order, so on a duplicate key the later provider wins;
            // an empty list gives an empty holder.
            transfer.params.putAll(other.params);
        }

        return transfer;
    }

    public static final ParamsMerger INSTANCE = new ParamsMerger();

    public ParamsMerger() {
        super(0);
    }
}
