/*
 * The lazy initializer behind Statistics.mergedParams. It calls every provider in
 * Statistics.providers through ProviderResolver and copies their parameters into a fresh
 * ParamHolder. Because the Lazy runs it only once, providers added after the first access are
 * never merged.
 */
package app.stats;

import java.util.Iterator;

import app.event.ParamHolder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class ParamsMerger extends Lambda implements Function0 {
    // Merges the parameters of all registered providers into one holder
    public final ParamHolder invoke() {
        Sequence resolved = SequencesKt.map(CollectionsKt.asSequence(Statistics.providers), ProviderResolver.INSTANCE);
        ParamHolder transfer = new ParamHolder();
        Iterator iterator = resolved.iterator();

        while(iterator.hasNext()) {
            ParamHolder other = (ParamHolder) iterator.next();
            // putAll runs in list order, so for a key set by two providers the later provider's
            // value is kept.
            transfer.params.putAll(other.params);
        }

        return transfer;
    }

    public static final ParamsMerger INSTANCE = new ParamsMerger();

    public ParamsMerger() {
        super(0);
    }
}
