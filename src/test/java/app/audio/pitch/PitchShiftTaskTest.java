package app.audio.pitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.audio.frame.AudioFrame;

/** Voice pitch shift: the track is decoded, shifted once, and played in place of the original sound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PitchShiftTaskTest {

    File file(String name, byte[] data) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    byte[] play(PitchShiftFilter filter, int size) {
        AudioFrame frame = new AudioFrame(size);
        Arrays.fill(frame.buffer.array(), (byte) 9);
        AudioFrame out = filter.process(frame, size, 0);
        return Arrays.copyOf(out.buffer.array(), size);
    }

    @Test
    public void shiftsTheDecodedTrackOnceAndPlaysItInPlaceOfTheOriginal() throws IOException {
        ByteBuffer wav = ByteBuffer.allocate(50).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(42).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 2).putInt(22050).putInt(88200).putShort((short) 4).putShort((short) 16)
                .put("data".getBytes()).putInt(6).putShort((short) 1).putShort((short) 2).putShort((short) 3);
        File source = file("pitch-src.wav", wav.array());
        PitchShiftFilter filter = new PitchShiftFilter();
        filter.outputPath = new File(source.getParent(), "pitch-a.pcm").getPath();

        new PitchShiftTask(filter, source.getPath(), 3).run();
        assertEquals(22050, filter.tuneParams.rate);
        assertEquals(2, filter.tuneParams.nChannels);
        assertEquals(3, filter.tuneParams.pitch);
        assertEquals(6, new File(filter.outputPath).length());
        assertArrayEquals(new byte[]{1, 0, 2, 0}, play(filter, 4));
        // The track's end is shorter than a frame: the rest of the frame is silent.
        assertArrayEquals(new byte[]{3, 0, 0, 0}, play(filter, 4));
    }

    @Test
    public void reusesTheShiftedFileOfAnEarlierRunWithoutDecoding() throws IOException {
        PitchShiftFilter filter = new PitchShiftFilter();
        filter.outputPath = file("pitch-b.pcm", new byte[]{5, 0, 6, 0}).getPath();
        new PitchShiftTask(filter, "/no-such-video.mp4", 1).run();
        assertNull(filter.source);
        assertArrayEquals(new byte[]{5, 0, 6, 0}, play(filter, 4));
    }

    @Test
    public void aTrackTheSoftDecoderCannotReadIsNotShifted() throws IOException {
        PitchShiftFilter filter = new PitchShiftFilter();
        new PitchShiftTask(filter, file("pitch-c.mp4", new byte[16]).getPath(), 1).run();
        assertNull(filter.shifter);
        assertNull(filter.task);
    }

    @Test
    public void aDumpThatCannotBeWrittenEndsTheWorker() throws Exception {
        ByteBuffer wav = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(40).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(4).putShort((short) 1).putShort((short) 2);
        PitchShiftFilter filter = new PitchShiftFilter();
        filter.outputPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-dir/pitch-d.pcm").getPath();
        Thread worker = new Thread(new PitchShiftTask(filter, file("pitch-d.wav", wav.array()).getPath(), 2));
        worker.start();
        worker.join(10000);
        filter.stopRequested = true;
        assertFalse(worker.isAlive());
    }

    @Test
    public void theSoftDecoderStartsItsRangeAtATimeOnWholeSamples() throws IOException {
        // 1000 Hz mono 16-bit: one sample, two bytes, a millisecond.
        ByteBuffer wav = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(56).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(1000).putInt(2000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(20);
        for (short i = 0; i < 10; i++) wav.putShort(i);
        SwAudioDecoder decoder = new SwAudioDecoder();
        decoder.setDataSource(file("pitch-e.wav", wav.array()).getPath());
        decoder.setRange(3, -1);
        decoder.flush();
        ByteBuffer out = ByteBuffer.allocate(4);
        assertEquals(4, decoder.queueInput(out, 4, 0));
        assertArrayEquals(new byte[]{3, 0, 4, 0}, out.array());
    }
}
