/*
 * Uploads cached statistics rows in batches when enough of them are waiting. It counts the rows in
 * the record and long_term_record tables that lie past the last uploaded ids stored in the upload
 * key-value table. If that count reaches the threshold, each round reads up to 1000 new rows per
 * table and writes them as one gzipped EventBatch into a temporary file. That file goes to
 * Statistics.fileFilter. When the filter accepts the file, the stored ids move forward and the
 * uploaded rows are pruned. Every run shares the EventDataStore tables and cache.
 */
package app.statistics.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.core.event.proto.model.EventBatch;
import app.analytics.proto.event.model.ProtoCommonHeader;
import app.event.proto.EventMessage;
import app.stats.Statistics;
import app.cache.db.records.LongTermRecordDao;
import app.cache.db.records.RecordDao;
import app.util.CoroutineUtils;
import app.util.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * A suspend lambda taking a coroutine scope. Both create and invoke build a fresh copy that
 * carries the same threshold.
 */
@DebugMetadata(
   c = "com.talvetra.mmstatistics.datastore.EventDataStore$uploadAsync$1",
   f = "EventDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UploadAsyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope p$;
   // The minimum number of pending rows, summed over both tables, needed before anything is
   // written or uploaded.
   public final int threshold;

   public UploadAsyncJob(int threshold, Continuation completion) {
      super(2, completion);
      this.threshold = threshold;
   }

   @Override
   public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
      UploadAsyncJob job = new UploadAsyncJob(this.threshold, completion);
      job.p$ = (CoroutineScope) scope;
      return (Continuation<Unit>) (Continuation) job;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      Continuation completion = (Continuation) continuation;
      UploadAsyncJob job = new UploadAsyncJob(this.threshold, completion);
      job.p$ = (CoroutineScope) scope;
      return job.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         CoroutineUtils.throwOnFailure(result);
         // When statistics are disabled, the job returns before touching any database.
         if (!Statistics.enabledProvider.invoke().booleanValue()) {
            return Unit.INSTANCE;
         }

         RecordDao recordDao = EventDataStore.metaTable.getValue();
         // The value stays -1 if the query throws. simpleQueryForLong throws when the table has no
         // rows.
         long maxId = -1L;
         try {
            SQLiteDatabase db = recordDao.db;
            ColumnDefinition idColumn = RecordDao.idColumn;
            try (SQLiteStatement statement = db.compileStatement("SELECT " + idColumn.columnName + " FROM record order by " + idColumn.columnName + " desc limit 1")) {
               maxId = statement.simpleQueryForLong();
            }
         } catch (Exception ignored) {
         }

         LongTermRecordDao longTermDao = EventDataStore.eventTable.getValue();
         long maxLongTermId = -1L;
         try {
            SQLiteDatabase db = longTermDao.db;
            ColumnDefinition idColumn = LongTermRecordDao.idColumn;
            try (SQLiteStatement statement = db.compileStatement("SELECT " + idColumn.columnName + " FROM long_term_record order by " + idColumn.columnName + " desc limit 1")) {
               maxLongTermId = statement.simpleQueryForLong();
            }
         } catch (Exception ignored) {
         }

         if (maxId == -1L && maxLongTermId == -1L) {
            return Unit.INSTANCE;
         }

         LongRef lastId = new LongRef();
         // If either stored upload id is missing, the job ends without uploading, so both keys
         // must already exist before any upload can happen.
         Long storedId = EventDataStore.uploadTable.getValue().getLongValue("KEY_LAST_UPLOAD_ID");
         if (storedId == null) {
            return Unit.INSTANCE;
         }
         lastId.element = storedId;

         LongRef lastLongTermId = new LongRef();
         Long storedLongTermId = EventDataStore.uploadTable.getValue().getLongValue("KEY_LAST_UPLOAD_LONG_TERM_ID");
         if (storedLongTermId == null) {
            return Unit.INSTANCE;
         }
         lastLongTermId.element = storedLongTermId;

         // For example, maxId 2500 and lastId 400 give 2100. maxLongTermId -1 and lastLongTermId 0
         // give -1, which is raised to 0. The total pending is therefore 2100.
         long pendingRecords = CoroutineUtils.coerceAtLeast(maxId - lastId.element, 0L);
         long pending = CoroutineUtils.coerceAtLeast(maxLongTermId - lastLongTermId.element, 0L) + pendingRecords;
         // The zero check stops an empty run even when the threshold is zero or negative.
         if (pending == 0L || pending < this.threshold) {
            return Unit.INSTANCE;
         }

         // each batch reads at most 1000 rows per table
         int batches = (int) (pending / 1000L + 1L);
         // Pending 2100 gives 2100 / 1000 + 1 = 3 rounds. A round can read 1000 rows from each
         // table, so later rounds may find nothing. An empty round ends the job through stop.
         for (int i = 0; i < batches; i++) {
            RecordDao recordTable = EventDataStore.metaTable.getValue();
            // Each round starts after the stored id and goes no further than the maxima read
            // above. Rows inserted during the run wait for a later run.
            long fromId = lastId.element;
            SQLiteDatabase recordDb = recordTable.db;
            StringBuilder recordSql = new StringBuilder().append(recordTable.getSelectSql()).append(" WHERE T.");
            ColumnDefinition recordIdColumn = RecordDao.idColumn;
            // The query picks rows with fromId < id <= maxId, up to 1000 of them.
            Cursor cursor = recordDb.rawQuery(MiscUtils.appendTwoStrings(recordSql.append(recordIdColumn.columnName).append(" > ? and T."),
                  recordIdColumn.columnName, " <= ? limit ?"),
                  new String[]{String.valueOf(fromId), String.valueOf(maxId), String.valueOf(1000L)});

            LongTermRecordDao longTermTable = EventDataStore.eventTable.getValue();
            long fromLongTermId = lastLongTermId.element;
            SQLiteDatabase longTermDb = longTermTable.db;
            StringBuilder longTermSql = new StringBuilder().append(longTermTable.getSelectSql()).append(" WHERE T.");
            ColumnDefinition longTermIdColumn = LongTermRecordDao.idColumn;
            Cursor longTermCursor = longTermDb.rawQuery(MiscUtils.appendTwoStrings(longTermSql.append(longTermIdColumn.columnName).append(" > ? and T."),
                  longTermIdColumn.columnName, " <= ? limit ?"),
                  new String[]{String.valueOf(fromLongTermId), String.valueOf(maxLongTermId), String.valueOf(1000L)});

            boolean stop = false;
            try {
               // Record rows come first, then long-term rows, in a single sequence that the loop
               // below reads.
               Sequence records = SequencesKt.plus(EventDataStore.metaTable.getValue().asSequence(cursor),
                     EventDataStore.eventTable.getValue().asSequence(longTermCursor));
               File cacheDir = EventDataStore.storageDir;
               if (cacheDir == null) {
                  // storageDir must be set before this job runs. Otherwise an uninitialized
                  // property exception is thrown here.
                  Intrinsics.throwUninitializedPropertyAccessException("storageDir");
                  throw null;
               }
               File dir = new File(cacheDir, "mm_statistics");
               if (!dir.exists()) {
                  dir.mkdirs();
               }
               // Each round gets a new random file name. The finally block below deletes that file
               // whatever the outcome.
               File file = new File(dir, "_" + UUID.randomUUID());
               try {
                  if (file.exists()) {
                     file.delete();
                  }
                  file.createNewFile();
                  if (file.exists()) {
                     // Each holder stays -1 unless the mapper packs a row from its table, in which
                     // case it becomes the largest id seen.
                     LongRef uploadedId = new LongRef();
                     uploadedId.element = -1L;
                     LongRef uploadedLongTermId = new LongRef();
                     uploadedLongTermId.element = -1L;
                     GZIPOutputStream stream = new GZIPOutputStream(new FileOutputStream(file));
                     try {
                        EventBatch.Builder builder = EventBatch.DEFAULT_INSTANCE.toBuilder();
                        ProtoCommonHeader header = Statistics.config.toProto();
                        builder.setHeader(header);
                        builder.setComplete(true);
                        // UploadPayloadMapper turns each row into its stored bytes and records the
                        // ids. EventParser then turns those bytes into messages.
                        Sequence payloads = SequencesKt.map(SequencesKt.map(records,
                              new UploadPayloadMapper(uploadedId, uploadedLongTermId, records, lastId, maxId, lastLongTermId, maxLongTermId)),
                              EventParser.INSTANCE);
                        // drops the items that could not be parsed
                        Sequence filtered = SequencesKt.filterNotNull(payloads);
                        Iterator iterator = filtered.iterator();
                        while (iterator.hasNext()) {
                           EventMessage event = (EventMessage) iterator.next();
                           Objects.requireNonNull(event);
                           builder.addEvents(event);
                        }
                        // All events of the round go out as one message. The holders are only
                        // final after the loop above has drained the sequence.
                        builder.build().writeTo(stream);
                     } catch (Throwable t) {
                        // On failure the stream is closed with the error attached and the error is
                        // thrown again. The outer catch then closes the cursors.
                        CoroutineUtils.closeFinally(stream, t);
                        throw t;
                     }
                     CoroutineUtils.closeFinally(stream, null);

                     // stop is cleared only when the round packed rows, the filter accepted the
                     // file and both ids could be read back. Any other outcome ends the job after
                     // this round.
                     stop = true;
                     if ((uploadedId.element >= 0L || uploadedLongTermId.element >= 0L)
                           && Statistics.fileFilter.invoke(file).booleanValue()) {
                        if (uploadedId.element >= 0L) {
                           // Only a table that contributed rows moves its key. For example, a
                           // round with records up to id 1400 and no long-term rows sets only
                           // KEY_LAST_UPLOAD_ID, to 1400.
                           EventDataStore.uploadTable.getValue().insertKeyValue("KEY_LAST_UPLOAD_ID", uploadedId.element);
                        }
                        if (uploadedLongTermId.element >= 0L) {
                           EventDataStore.uploadTable.getValue().insertKeyValue("KEY_LAST_UPLOAD_LONG_TERM_ID", uploadedLongTermId.element);
                        }
                        Long lastUploadId = EventDataStore.uploadTable.getValue().getLongValue("KEY_LAST_UPLOAD_ID");
                        if (lastUploadId != null) {
                           lastId.element = lastUploadId;
                           Long lastUploadLongTermId = EventDataStore.uploadTable.getValue().getLongValue("KEY_LAST_UPLOAD_LONG_TERM_ID");
                           if (lastUploadLongTermId != null) {
                              lastLongTermId.element = lastUploadLongTermId;
                              // The ids are saved before pruning. If pruning fails, the leftover
                              // rows still lie at or below the saved ids, so no later read selects
                              // them again.
                              EventDataStore.metaTable.getValue().deleteRange(-1L, lastId.element);
                              EventDataStore.eventTable.getValue().deleteExpired(lastLongTermId.element);
                              stop = false;
                           }
                        }
                     }
                  }
               } finally {
                  // fileFilter has to finish any use of the file within its call, because the file
                  // is deleted right after.
                  file.delete();
               }
            } catch (Throwable t) {
               // Each cursor is closed, any exception from the close is ignored, and the original
               // throwable is thrown again.
               try {
                  cursor.close();
               } catch (Exception ignored) {
               }
               try {
                  longTermCursor.close();
               } catch (Exception ignored) {
               }
               throw t;
            }

            if (stop) {
               // nothing was uploaded, so the remaining batches are skipped
               cursor.close();
               longTermCursor.close();
               return Unit.INSTANCE;
            }

            // On the normal path both cursors are closed before the next round opens new ones.
            try {
               cursor.close();
            } catch (Exception ignored) {
            }
            try {
               longTermCursor.close();
            } catch (Exception ignored) {
            }
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         // Checked exceptions pass through unchanged, without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // The cast to the unchecked type parameter lets any Throwable be thrown. The return type only
   // lets the caller write throw in front of the call.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
