package app.audio.pitch;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * The software audio decoder of the pitch shift: reads 16-bit PCM WAV files in their own format
 * (sampleRate and channels come from the file); other files fail through the callback.
 */
public class SwAudioDecoder extends BundleParser {
    public RandomAccessFile file;
    public long dataStart;
    public long dataEnd;

    @Override
    public void configure(int sampleRate, int channels, int nb) {
        // the file's own format is what this decoder gives
    }

    @Override
    public boolean setDataSource(String path) {
        try {
            file = new RandomAccessFile(path, "r");
            byte[] head = new byte[12];
            file.readFully(head);
            if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                throw new IOException("not a WAV file");
            }
            byte[] chunk = new byte[8];
            while (true) {
                file.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = ByteBuffer.wrap(chunk, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if ("fmt ".equals(id)) {
                    byte[] fmt = new byte[(int) size];
                    file.readFully(fmt);
                    ByteBuffer f = ByteBuffer.wrap(fmt).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    int format = f.getShort(0);
                    synchronized (this) {
                        channels = f.getShort(2);
                        sampleRate = f.getInt(4);
                        bitDepth = f.getShort(14);
                    }
                    if (format != 1 || bitDepth != 16) {
                        throw new IOException("not 16-bit PCM");
                    }
                } else if ("data".equals(id)) {
                    dataStart = file.getFilePointer();
                    dataEnd = Math.min(file.length(), dataStart + size);
                    return true;
                } else {
                    file.seek(file.getFilePointer() + size + (size & 1));
                }
            }
        } catch (IOException e) {
            return failSource(path, e);
        }
    }

    /** Reads up to size bytes of PCM into b's array at offset; 0 at the end of the data. */
    @Override
    public int queueInput(ByteBuffer b, int size, int offset) {
        try {
            long end = rangeEnd > 0 ? Math.min(dataEnd, dataStart + rangeEnd * sampleRate / 1000 * channels * 2) : dataEnd;
            int count = (int) Math.min(Math.min(size, b.capacity() - offset), end - file.getFilePointer());
            if (count <= 0) {
                return 0;
            }
            file.readFully(b.array(), offset, count);
            if (mute) {
                java.util.Arrays.fill(b.array(), offset, offset + count, (byte) 0);
            }
            return count;
        } catch (IOException e) {
            if (callback != null) {
                callback.onFileSaved(-1, 0, e.getMessage());
            }
            return 0;
        }
    }

    @Override
    public void flush() {
        seekTo(rangeStart > 0 ? rangeStart : 0);
    }

    @Override
    public void release() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
        }
        file = null;
    }

    /** Goes to a time (ms) of the track, as the hardware decoder does: the whole 16-bit frame at it. */
    @Override
    public void seekTo(long seekPTS) {
        try {
            if (file != null) {
                file.seek(Math.min(dataEnd, dataStart + Math.max(0, seekPTS) * sampleRate / 1000 * channels * 2));
            }
        } catch (IOException ignored) {
        }
    }
}
