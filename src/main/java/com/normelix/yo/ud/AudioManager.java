/*
 * Gives Lua scripts voice recording with speech recognition, local playback and upload.
 * startRecord checks permissions and then starts an NLS client. Its stage listener writes voice
 * bytes to a PCM file, and when recording stops it closes that file and stores the duration in
 * seconds. The recognition listener then checks the duration, converts the recording on a
 * background task and posts a result runnable, with path, text and duration gathered in
 * resultParams. One MediaPlayer serves playAudio, pause, stopPlay and isPlaying until releasePlay
 * frees it. Background work is keyed by this instance's hash code, and releasePlay cancels by that
 * key.
 */
package com.normelix.yo.ud;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.normelix.yo.net.ApiResponse;
import com.normelix.yo.publish.PhotoAudio;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.core.perf.data.json.util.Callback;
import app.executor.BackgroundTaskRunner;
import app.executor.MainThreadHandler;
import app.mls.core.ScriptFunction;
import app.lifecycle.ActivityTracker;
import app.upload.UploadApi;
import app.share.callback.AudioConvertTask;
import app.share.callback.RecordTextResultRunnable;
import app.share.callback.RecordEmptyTextResultRunnable;
import app.share.callback.PermissionResultCallback;
import app.share.callback.PhotoAudioInfoRunnable;
import app.share.callback.PlaybackCompletionListener;
import app.share.callback.PlaybackErrorListener;
import app.share.callback.RecordPermissionRequestListener;
import app.share.callback.RecordTooShortRunnable;
import app.share.callback.RecordTooShortToastRunnable;
import app.net.ApiClient;
import app.permission.PermissionRequester;
import com.permissionx.guolindev.request.PermissionBuilder;
import app.context.AppContext;
import app.ui.mask.FilterPresets;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

@LuaClass(
        isStatic = false,
        isSingleton = false
)
@MLN(type = MLN.Type.Normal)
public class AudioManager {

    /**
     * Created once in the constructor and reused by each playAudio call until releasePlay releases
     * it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The current recording's PCM file, replaced on each permitted startRecord and handed to the
     * conversion task by the recognition listener.
     */
    public File recordFile;
    /**
     * Open from startRecord until onStopRecording, which closes it and sets it to null.
     */
    public FileOutputStream recordStream;
    /**
     * Shared by both recognition outcomes; it is filled with path, text and duration before the
     * result runnables are posted.
     */
    public HashMap<String, String> resultParams;
    /**
     * Wall-clock millis taken right after nlsClient.start() and in the stop-recording callback.
     */
    public long recordStartTime, recordStopTime;
    /**
     * Recording length in seconds, set only by onStopRecording and compared with 3 before any
     * result is produced; startRecord's parameter of the same name is a different value, the
     * maximum length.
     */
    public float recordDuration;
    public ScriptFunction startCallback, stopCallback;

    /**
     * Rebuilt on each permitted startRecord and null until then, which endRecord and cancelRecord
     * check for.
     */
    public NlsClient nlsClient;
    /**
     * Built once in the constructor and passed to every client that startRecord creates.
     */
    public NlsRequest nlsRequest;

    public AudioManager() {

        new Timer();
        this.resultParams = new HashMap<>();
        this.mediaPlayer  = new MediaPlayer();
        recordDuration = 0;

        // The recognition request must exist before startRecord, which hands it to each new
        // client.
        start_init();
    }

    private void start_init(){

        //请填写在控制台的创建的自己appkey和token_id
        nlsRequest = new NlsRequest( new NlsRequestProto( AppContext.context ));
        nlsRequest.setApp_key("YOUR_APP_KEY");
        nlsRequest.setAsr_sc("opu");

        NlsClient.openLog(false);
        nlsRequest.authorize("YOUR_ACCESS_KEY_ID","YOUR_ACCESS_KEY_SECRET");
    }

    /**
     * Creates the speak_audio folder under the app's files directory if needed and returns a file
     * named audio_<millis>.<ext> inside it; the file itself is not created here.
     */
    public File createAudioFile(String ext){
        File destDir = new File(AppContext.context.getFilesDir() , "speak_audio");
        if(!destDir.exists()){
            destDir.mkdirs();
        }

        return new File(destDir, new StringBuilder("audio_").append(System.currentTimeMillis()).append(".").append(ext).toString());
    }

    /**
     * Deletes the recording, frees the player and cancels this instance's background tasks; the
     * player cannot be used again afterwards, so this ends playback for the instance.
     */
    @LuaBridge
    public void releasePlay(){
        removeAudio();
        this.mediaPlayer.release();

        BackgroundTaskRunner.cancel(this.hashCode());
    }

    /**
     * Preparation is asynchronous: playback begins in onPrepared, and completion or error reaches
     * callback through the listener classes, while failures thrown right away, such as a bad path,
     * call back false with a failure message.
     */
    @LuaBridge
    public void playAudio(String path , ScriptFunction callback){
        try {

            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.prepareAsync();

            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(callback));
            this.mediaPlayer.setOnErrorListener(new PlaybackErrorListener(callback));

        } catch (Exception e){

            callback.invoke(false , "播放失败");
        }

    }

    /**
     * pause(true) pauses only while playing, and pause(false) starts or resumes; exceptions from a
     * player in the wrong state are swallowed.
     */
    @LuaBridge
    public void pause(boolean pause){

        try {
            if(pause) {
                if(this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
            } else {
                this.mediaPlayer.start();
            }
        }catch (Exception e){

        }

    }

    /**
     * Pauses instead of stopping, so the position is kept and pause(false) can resume from it.
     */
    @LuaBridge
    public void stopPlay(){

        try {

            if(this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }

        }catch (Exception e) {

        }

    }

    @LuaBridge
    public boolean isPlaying(){
        return this.mediaPlayer.isPlaying();
    }

    /**
     * Deletes the current recording if there is one; the field still names the deleted file
     * afterwards.
     */
    @LuaBridge
    public void removeAudio(){

        try {

            if(recordFile != null) {
                this.recordFile.delete();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Here recordDuration is the maximum length in seconds. Without both the storage-read and
     * record permissions, it asks the tracked current activity for them and returns without
     * recording, so the script has to call again once they are granted.
     */
    @LuaBridge
    public void startRecord(int recordDuration, ScriptFunction startCallback, ScriptFunction stopCallback) {

        boolean hasPermissions = true;

        if(!(
                FilterPresets.hasPermission(AppContext.context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                FilterPresets.hasPermission(AppContext.context, Manifest.permission.RECORD_AUDIO)
        )){

            hasPermissions = false;

            ActivityTracker.ActivityRecord activityRecord;
            Activity currentActivity;
            // The current activity comes from the tracker's record for the current key, and is
            // null when there is no key or no record.
            if(ActivityTracker.currentActivityKey != null && (activityRecord = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
                currentActivity = activityRecord.activity;
            } else {
                currentActivity = null;
            }

            PermissionRequester permissionRequester = new PermissionRequester((FragmentActivity) currentActivity);
            PermissionBuilder permissionRequest = permissionRequester.createRequestFromArray(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            );

            permissionRequest.onForwardToSettings(RecordPermissionRequestListener.INSTANCE);
            permissionRequest.request(PermissionResultCallback.INSTANCE);
        }

        if(hasPermissions){

            // Callbacks are stored only when recording actually starts.
            this.startCallback = startCallback;
            this.stopCallback = stopCallback;

            nlsClient = NlsClient.newInstance(AppContext.context, nlsListener, stageListener, nlsRequest);

            //设定最短录音时间
            nlsClient.setMinRecordTime(3000);
            // The maximum time is given in milliseconds, so a recordDuration of 60 becomes 60000.
            nlsClient.setRecordAutoStop(false);
            nlsClient.setMinVoiceValueInterval(1000);
            nlsClient.setMaxRecordTime(recordDuration * 1000);

            // If the file or stream cannot be created, recording still starts, but voice bytes are
            // not written because recordStream stays null.
            try {
                this.recordFile = createAudioFile("pcm");
                this.recordStream = new FileOutputStream(this.recordFile);
            }catch(Exception e) {

            }

            nlsClient.start();
            // onStopRecording measures the duration from this start time.
            this.recordStartTime = System.currentTimeMillis();
        }

    }

    @LuaBridge
    public void endRecord(){
        // Before startRecord has created nlsClient (permissions missing) there is nothing to end.
        if(nlsClient != null) {
            nlsClient.stop();
        }
    }

    @LuaBridge
    public void cancelRecord(){
        if(nlsClient != null) {
            nlsClient.cancel();
        }
    }

    /**
     * Handles the final recognition status: 0 and 4 produce a result once the recording is at
     * least 3 seconds long, and any other status cancels the client.
     */
    public NlsListener nlsListener = new NlsListener() {


        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {

            switch (status) {
                // Status 0 takes the text from the "result" field of the asr_out JSON, and output
                // that cannot be parsed leaves the text empty.
                case 0:
                    // Uses the duration set by onStopRecording; e.g. 2.5 seconds posts the
                    // too-short toast and skips conversion.
                    if(recordDuration < 3){
                        MainThreadHandler.post2(new RecordTooShortToastRunnable(AudioManager.this));
                        return;
                    }

                    String text = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result.asr_out);
                        text = jsonObject.optString("result");
                    }catch(Exception e){ }

                    // resultParams is shared; it is cleared here and refilled in the convert
                    // callback before the result runnable is posted.
                    resultParams.clear();
                    String text2 = text;
                    // The PCM file is converted in the background, and the callback gets the
                    // converted file's path and fills resultParams before posting the runnable to
                    // the main thread.
                    AudioConvertTask audioConvertTask = new AudioConvertTask(AudioManager.this, recordFile.getAbsolutePath(), new Callback() {
                        @Override
                        public void onCall(Object arg) {
                            String path = (String) arg;
                            resultParams.put("path", path);
                            resultParams.put("text", text2);
                            // The duration is stored as text, e.g. 4.2f becomes "4.2".
                            resultParams.put("duration", recordDuration + "");

                            MainThreadHandler.post2(new RecordTextResultRunnable(AudioManager.this));
                        }
                    });
                    // Runs in group 2 under this instance's hash code, the key that releasePlay
                    // cancels.
                    BackgroundTaskRunner.execute(2, AudioManager.this.hashCode(), audioConvertTask);

                    break;
                // Status 4 takes the same path with empty text and its own too-short and result
                // runnables.
                case 4:

                    if(recordDuration < 3){
                        MainThreadHandler.post2(new RecordTooShortRunnable(AudioManager.this));
                        return;
                    }

                    resultParams.clear();
                    AudioConvertTask audioConvertTask2 = new AudioConvertTask(AudioManager.this, recordFile.getAbsolutePath(), new Callback() {
                        @Override
                        public void onCall(Object arg) {
                            String path = (String) arg;
                            resultParams.put("path", path);
                            resultParams.put("text", "");
                            resultParams.put("duration", recordDuration + "");

                            MainThreadHandler.post2(new RecordEmptyTextResultRunnable(AudioManager.this));
                        }
                    });
                    BackgroundTaskRunner.execute(2, AudioManager.this.hashCode(), audioConvertTask2);

                    break;

                // 失败，直接关闭
                default:

                    cancelRecord();

                    break;
            }
        }
    };

    /**
     * Only onStopRecording and onByteVoiceData add behaviour; the other callbacks just call the
     * base class.
     */
    public StageListener stageListener = new StageListener() {

        @Override
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
        }

        @Override
        public void onStartRecording(NlsClient recognizer) {
            super.onStartRecording(recognizer);
        }

        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
        }

        @Override
        public void onStopRecording(NlsClient recognizer) {
            super.onStopRecording(recognizer);
            recordStopTime = System.currentTimeMillis();
            // E.g. a start at 10000 ms and a stop at 12500 ms give 2.5 seconds, which is under the
            // 3-second minimum.
            recordDuration = (recordStopTime - recordStartTime) / 1000f;
            try {

                // Closing and nulling the stream makes onByteVoiceData drop any chunks that arrive
                // later.
                if(recordStream != null) {
                    recordStream.flush();
                    recordStream.close();

                    recordStream = null;
                }
            }catch (Exception e){ }

        }

        @Override
        public void onVadStop(NlsClient recognizer) {
            super.onVadStop(recognizer);
        }

        @Override
        public void onByteVoiceData(final byte[] data, final int size) {
            super.onByteVoiceData(data, size);
            // Only the first size bytes of each chunk are appended to the recording file.
            if(data != null && size > 0) {

                try {
                    if(recordStream != null) {
                        recordStream.write(data, 0, size);
                    }
                }catch (Exception e){ }
            }
        }
    };

    /**
     * Uploads the file at path as the multipart field "fileblock" on a background task keyed like
     * the others, then hands the response data to the callback on the main thread, or false and
     * a message when the upload fails.
     */
    @LuaBridge
    public void uploadAudio(String path , ScriptFunction callback){

        BackgroundTaskRunner.execute(2, this.hashCode(), new BackgroundTaskRunner.BackgroundTask() {
            @Override
            public Object doInBackground(Object[] params) throws Exception {

                File recordFile = new File(path);

                MediaType fileType = MediaType.parse("multipart/form-data");
                RequestBody requestBody = RequestBody.create(fileType , recordFile);

                MultipartBody.Part filePart = MultipartBody.Part.createFormData("fileblock" , recordFile.getName() , requestBody );
                UploadApi uploadApi = ApiClient.INSTANCE.create( UploadApi.class );


                // The request runs synchronously here, so this task holds its thread until the
                // response arrives.
                ApiResponse data = (ApiResponse)uploadApi.uploadPhotoAudio(filePart).execute().body();

                PhotoAudio photoAudio = (PhotoAudio) data.data();

                // The uploaded audio's info and the callback go to the main thread together.
                MainThreadHandler.post2(new PhotoAudioInfoRunnable(photoAudio , callback));

                return null;
            }

            @Override
            public void onException(Exception e) {
                // A failed upload, including an answer without a body, is reported to the script.
                callback.invoke(false , "上传失败");
            }
        });
    }
}
