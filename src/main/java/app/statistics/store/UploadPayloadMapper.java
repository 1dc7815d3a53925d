/*
 * Maps each item of the upload sequence to its payload bytes. Along the way it raises the caller's
 * per-table largest-id holders and removes the row's key from the shared EventDataStore cache. The
 * caller reads the holders only after the whole sequence has been consumed. An item that is
 * neither kind of record maps to null.
 */
package app.statistics.store;

import app.cache.db.records.LongTermRecord;
import app.cache.db.records.Record;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.sequences.Sequence;

public final class UploadPayloadMapper extends Lambda<byte[]> implements Function1<Object, byte[]> {
   /**
    * Both holders start at -1 in the caller, which treats -1 as "no rows packed from this table".
    */
   public final LongRef maxRecordSeen;
   public final LongRef maxLongTermSeen;
   public final Sequence flow;

   public UploadPayloadMapper(LongRef maxRecordSeen, LongRef maxLongTermSeen, Sequence flow, LongRef lastId, long maxId,
         LongRef lastLongTermId, long maxLongTermId) {
      super(1);
      this.maxRecordSeen = maxRecordSeen;
      this.maxLongTermSeen = maxLongTermSeen;
      this.flow = flow;
   }

   @Override
   public byte[] invoke(Object item) {
      // A null id counts as 0. A row without an id therefore raises its holder from -1 to 0, and
      // its table then counts as uploaded.
      long fallback = 0L;
      byte[] payload;
      if (item instanceof Record) {
         LongRef seen = this.maxRecordSeen;
         long current = seen.element;
         Record record = (Record) item;
         Long id = record.id;
         seen.element = Math.max(current, id != null ? id.longValue() : fallback);
         // The row's key leaves the cache once the row is packed.
         EventDataStore.cache.remove(record.key);
         payload = record.value;
      } else if (item instanceof LongTermRecord) {
         LongRef seen = this.maxLongTermSeen;
         long current = seen.element;
         LongTermRecord record = (LongTermRecord) item;
         Long id = record.id;
         seen.element = Math.max(current, id != null ? id.longValue() : fallback);
         EventDataStore.cache.remove(record.key);
         payload = record.value;
      } else {
         // The null is passed on to the next mapping step rather than dropped here.
         payload = null;
      }

      return payload;
   }
}
