/*
 * Buffers statistics events and hands them in batches to a single database thread, and owns the
 * lazily opened database and its table DAOs. Producers send into eventChannel, and a collector
 * started in init groups arrivals and passes each batch to dbScope as a ProcessEventsJob. The
 * upload loop sends NoDataEvent markers down that same path. dbHelper must be set before any table
 * is first used.
 */
package app.statistics.store

import android.util.LruCache
import app.stats.Statistics
import app.util.CoroutineUtils
import app.cache.db.records.LongTermRecordDao
import app.cache.db.records.RecordDao
import app.cache.db.records.RecordInfoDao
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel

object EventDataStore {

    internal lateinit var storageDir: File
    @JvmField
    internal var dbHelper: StatisticsDbHelper? = null
    /**
     * This throws while dbHelper is null. Kotlin's lazy does not store that failure, so a later
     * read after dbHelper is set still opens the database.
     */
    private val database by lazy { dbHelper?.writableDatabase ?: error("must call attach(context) before any action") }

    @JvmField
    internal val ioScope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor(
        NamedThreadFactory.bufferThreadFactory).asCoroutineDispatcher())

    private val pendingEvents = mutableListOf<StatEvent>()
    /**
     * This is a rendezvous channel, so each send suspends until the collector takes the event.
     */
    internal val eventChannel = Channel<StatEvent>()

    @JvmField
    internal val cache = LruCache<String, Boolean>(10000)

    /**
     * Called by Statistics.init: events are sent only while session tracking is on, and the upload
     * loop runs only while it is on.
     */
    fun enableSessionTracking() {
        Statistics.sessionTracking = true
        Statistics.INSTANCE.scheduleSync()
    }

    @Synchronized
    fun enableAutomaticUpload(intervalSeconds: Long) {
        uploadJob?.cancel()
        uploadJob = GlobalScope.launch {
            // The loop sleeps before each upload, so an interval of 60 first sends after 60000 ms.
            // Once the app is in background, cancel makes the next delay throw, so one last upload
            // goes out and the loop ends.
            while (Statistics.sessionTracking) {
                delay(intervalSeconds * 1000)
                submitUploadAsync()
                if (Statistics.inBackground) {
                    cancel()
                }
            }
        }
    }

    /**
     * Only enableAutomaticUpload replaces this, under its lock, cancelling the old loop first.
     */
    private var uploadJob: Job? = null

    fun submitUploadAsync(): Deferred<Unit> {
        return ioScope.async {
            eventChannel.send(StatEvent.NoDataEvent.INSTANCE)
        }
    }

    @JvmField
    internal val dbScope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor(NamedThreadFactory.dbThreadFactory)
        .asCoroutineDispatcher())

    /**
     * The constructor is private, so only the two companion instances exist.
     */
    private class NamedThreadFactory private constructor(private val index: Int) : ThreadFactory {

        companion object {
            val bufferThreadFactory = NamedThreadFactory(0)
            val dbThreadFactory = NamedThreadFactory(1)
        }

        override fun newThread(r: Runnable): Thread {
            val executed = Executors.defaultThreadFactory().newThread(r)

            when (index) {
                0 -> executed.name = "EventDataStore-Buffer"
                1 -> executed.name = "EventDataStore-DB"
                else -> throw NullPointerException()
            }

            return executed
        }
    }

    @JvmField
    internal val uploadTable = lazy { RecordInfoDao(database) }
    @JvmField
    internal val metaTable = lazy { RecordDao(database) }
    @JvmField
    internal val eventTable = lazy { LongTermRecordDao(database) }

    init {
        // collects events and hands them to the db scope in batches, 300 ms after the last one arrived
        ioScope.launch(Dispatchers.Main) {
            eventChannel.iterator().let {
                var job: Job? = null
                while (it.hasNext()) {
                    val event = it.next()
                    pendingEvents += event
                    job?.cancel()
                    // Each new event cancels the previous timer, so events at 0, 100 and 250 ms
                    // leave as one batch of three at about 550 ms.
                    job = launch(coroutineContext) {
                        delay(300)
                        val queue = ArrayList(pendingEvents)
                        CoroutineUtils.launch(dbScope, null, null, ProcessEventsJob(queue, null))
                        pendingEvents.clear()
                    }
                }
            }
        }
    }
}
