/*
 * Exposes audio recording to scripts: a script registers a callback, optionally sets durations,
 * then starts, stops or cancels recording. startRecordAudio creates a cache file named by a new
 * unique id, attaches a listener to the shared Recorder and posts a timeout task under the tag
 * "AudioExtraBridge"; stop, cancel and destroy remove tasks with that tag. Results sent from this
 * class reach the script as (status, message) pairs, with 2 for cancel and 3 for busy or storage
 * failure.
 */
package com.talvetra.voice.recorder.ud

import app.voice.bridge.AudioFiles
import app.voice.recorder.AudioExtraBridge
import app.voice.recorder.RecordTimeoutTask
import app.executor.MainThreadHandler
import app.mls.core.ScriptFunction
import app.media.voice.recorder.Recorder
import app.media.voice.recorder.internal.opus.OpusRecorder
import app.security.RandomIdGenerator
import com.galravan.mdlog.MDLog
import com.talvetra.mls.annotation.LuaBridge
import com.talvetra.mls.annotation.LuaClass
import com.talvetra.mls.annotation.MLN
import kotlinx.coroutines.Job
import java.io.File
import java.io.IOException

@LuaClass
@MLN
class VoiceRecorder() {

    // 录制器
    @JvmField
    var audioRecorder: Recorder? = null
    /**
     * Created on the first start while still null and reused for later recordings.
     */
    var recordCallback: Recorder.RecorderListener? = null
    @JvmField
    var endTime = 0L
    @JvmField
    var startTime = 0L

    // 文件相关
    @JvmField
    var audioFile: File? = null

    var outputPath: String? = null

    /**
     * Script callback invoked with (status, message); while null, results are dropped.
     */
    var listener: ScriptFunction? = null

    /**
     * Seconds before the timeout task runs; e.g. 60 gives a delay value of 60000.
     */
    var maxDurationSec: Long = 60L

    @JvmField
    var timeoutSeconds = 1L

    var job: Job? = Job()

    fun notifyResult(status: Int, message: String?) {
        listener?.invoke(status, message)
    }

    /**
     * Stops the recorder without telling the script: finishRecording(2) ends it and the recorder's
     * own listener gets onCancel; the recorder is cast to OpusRecorder.
     */
    fun cancelInternal() {
        MainThreadHandler.cancel("AudioExtraBridge")
        audioRecorder?.let {
            val opusRecorder = it as OpusRecorder
            opusRecorder.finishRecording(2)
            opusRecorder.listener?.onCancel()
        }
    }

    @LuaBridge
    fun cancelRecord() {
        MainThreadHandler.cancel("AudioExtraBridge")
        cancelInternal()
        notifyResult(2, "取消")
    }

    @LuaBridge
    fun maxDuration(maxDuration: Long) {
        maxDurationSec = maxDuration
    }

    @LuaBridge
    fun minDuration(minDuration: Long) {
        timeoutSeconds = minDuration
    }

    @LuaBridge
    fun onDestroy() {
        try {
            cancelInternal()
            audioRecorder?.setListener(null)
            job?.cancel()
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("AudioExtraBridge", e)
        }
    }

    @LuaBridge(
        LuaBridge.Func(
            params = [LuaBridge.Type(
                name = "callback",
                value = Function2::class,
                typeArgs = [Int::class, String::class, Unit::class]
            )]
        )
    )
    fun setOnRecordListener(callback: ScriptFunction?) {
        listener = callback
    }

    @LuaBridge
    fun startRecordAudio() {
        // A recorder in state 1 counts as busy: the script gets status 3 and no new file or
        // listener is set up.
        val r = audioRecorder as OpusRecorder?
        if (r != null && r.state == 1) {
            listener?.invoke(3, "正在录制中")
            return
        }
        try {
            // Each start generates a new id for its cache file.
            outputPath = RandomIdGenerator.nextUniqueId()
            audioFile = AudioFiles.cacheFile(outputPath)
            if (audioFile != null && audioFile!!.exists().not()) {
                audioFile!!.createNewFile()
            }
        } catch (e: IOException) {
            notifyResult(3, "存储卡不可用，录音失败")
            return
        }
        // If getInstance returns null, no listener is set and the safe call skips startRecording,
        // but the timeout is still posted.
        audioRecorder = Recorder.getInstance()
        if (audioRecorder != null) {
            if (recordCallback == null) {
                recordCallback = AudioExtraBridge(this)
            }
            audioRecorder!!.setListener(recordCallback)
        }
        audioRecorder?.startRecording(audioFile?.absolutePath)
        // Delay is maxDurationSec * 1000, e.g. 60 becomes 60000; the tag lets stopRecord,
        // cancelRecord and onDestroy remove it.
        MainThreadHandler.postDelayed(
            "AudioExtraBridge",
            RecordTimeoutTask(this),
            maxDurationSec * 1000
        )
    }

    @LuaBridge
    fun stopRecord() {
        // The pending timeout is removed before stopping so RecordTimeoutTask cannot run
        // afterwards; stopRecord itself sends nothing to the script.
        MainThreadHandler.cancel("AudioExtraBridge")
        MainThreadHandler.cancel("AudioExtraBridge")
        audioRecorder?.stopRecording()
    }

}
