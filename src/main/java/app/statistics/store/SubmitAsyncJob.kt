/*
 * Turns one event into its protobuf message, may report a readable summary of it to the statistics
 * callback, and then queues its bytes for storage. submit builds the message. When
 * Statistics.ready is true, it formats one line for each known body kind and passes that line,
 * with the event type, to Statistics.eventCallback. It then checks and marks the event id in
 * EventDataStore.cache, so insert runs only while the id is absent. insert sends ShowEvent
 * payloads as counter records and every other event as a plain record over
 * eventDataStore.eventChannel.
 */
package app.statistics.store

import app.event.proto.EventMessage.EventBodyCase as BodyCase
import app.event.proto.PhaseMarker
import app.event.proto.SwitchMode
import app.stats.Statistics
import app.event.BaseEvent
import app.event.ShowEvent
import app.cache.db.records.LongTermRecord
import app.cache.db.records.Record
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SubmitAsyncJob(
    private val event: BaseEvent<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * BaseEvent.send launches this job on EventDataStore.ioScope.
     */
    override suspend fun invoke(scope: CoroutineScope) = submit()

    private val eventDataStore = EventDataStore

    suspend fun submit() {
        val eventId = event.eventId
        val requestEvent = event.toProto().build()

        if (Statistics.ready) {
            // Only the five listed body kinds get a summary. Any other kind yields null and skips
            // the callback, but the event is still stored further down.
            val eventName = when (requestEvent.bodyCase) {
                BodyCase.LAUNCH_EVENT_BODY -> requestEvent.loginBody.let { login ->
                    """Launch(${requestEvent.header.remark}): type=${SwitchMode.forNumber(login.type) ?: SwitchMode.UNRECOGNIZED}, reason=${login.label}, detail=${login.detail}"""
                }

                BodyCase.SHOW_EVENT_BODY -> requestEvent.exposureBody.let { exposure ->
                    """Exposure(${requestEvent.header.remark}): ${exposure.first}:${exposure.second}, logId=${exposure.third}"""
                }

                BodyCase.CLICK_EVENT_BODY -> requestEvent.clickBody.let { click ->
                    """Click(${requestEvent.header.remark}): ${click.pagePath}:${click.elementPath}, logId=${click.elementId}"""
                }

                BodyCase.PV_EVENT_BODY -> requestEvent.pvBody.let { pv ->
                    """PV(${requestEvent.header.remark}): ${pv.name}, type=${PhaseMarker.forNumber(pv.networkType) ?: PhaseMarker.UNRECOGNIZED}, duration=${pv.startTime}, isBack=${pv.endTime}, isContainer=${pv.elapsed}"""
                }

                BodyCase.TASK_EVENT_BODY -> requestEvent.taskBody.let { task ->
                    """Task(${requestEvent.header.remark}): ${task.first}, type=${task.second}, status=${task.third}"""
                }

                else -> null
            }
            if (eventName != null) {
                "$eventName, extra=${Collections.unmodifiableMap(requestEvent.header.extras)}".also { logInfo ->
                    Statistics.eventCallback.invoke(event.eventType, logInfo)
                }
            }
        }

        // The id and the serialized bytes are captured here; the bytes are the payload that both
        // record kinds store.
        val logEntry = Pair(eventId, requestEvent.toByteArray())
        // each event id is queued only once
        if (eventDataStore.cache.get(eventId) == null) {
            // The id is marked before insert suspends on the channel send. A later job for the
            // same id that checks after this point finds the mark and skips the event.
            eventDataStore.cache.put(logEntry.first, true)
            insert(logEntry)
        }
    }

    private suspend fun insert(entry: Pair<String, ByteArray>) {
        // ShowEvent records carry the current time in milliseconds in this position, while all
        // other records get 0 there.
        if (event is ShowEvent) {
            eventDataStore.eventChannel.send(StatEvent.CounterEvent(LongTermRecord(null, entry.first, entry.second, System.currentTimeMillis(), false, 0)))
        } else {
            eventDataStore.eventChannel.send(StatEvent.RecordEvent(Record(null, entry.first, entry.second, 0L, false, 0)))
        }
    }
}
