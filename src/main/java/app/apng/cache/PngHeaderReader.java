package app.apng.cache;

import app.apng.frame.Frame;
import app.mls.core.SdkUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Reads an animated PNG's chunks. read() writes each frame as a PNG of its own beside the source
 * (SdkUtil.getIndexedFileName: "anim.png" frame 1 is "anim_001.png") and leaves the last frame's
 * index in lastIndex; a plain PNG is one frame.
 */
public class PngHeaderReader {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /** The acTL chunk: how many frames the animation has and how often it plays. */
    public static final class AnimationControl {
        public int frameCount;
        public int plays;
    }

    public final File source;
    public int lastIndex;

    public PngHeaderReader(File source) {
        this.source = source;
    }

    /** The acTL and fcTL chunks, in file order. */
    public List<Object> readChunks() throws IOException {
        List<Object> chunks = new ArrayList<>();
        for (Chunk chunk : chunks()) {
            if (chunk.type.equals("acTL")) {
                AnimationControl control = new AnimationControl();
                control.frameCount = chunk.readInt(0);
                control.plays = chunk.readInt(4);
                chunks.add(control);
            } else if (chunk.type.equals("fcTL")) {
                Frame frame = new Frame();
                frame.sequence = chunk.readInt(0);
                frame.width = chunk.readInt(4);
                frame.height = chunk.readInt(8);
                frame.xOffset = chunk.readInt(12);
                frame.yOffset = chunk.readInt(16);
                frame.delayNum = ((chunk.data[20] & 0xff) << 8) | (chunk.data[21] & 0xff);
                frame.delayDen = ((chunk.data[22] & 0xff) << 8) | (chunk.data[23] & 0xff);
                frame.disposeOp = chunk.data[24];
                frame.blendOp = chunk.data[25];
                chunks.add(frame);
            }
        }
        return chunks;
    }

    /** Writes one PNG a frame: the header sized to the frame, the shared chunks, the frame's image data. */
    public void read() throws IOException {
        List<Chunk> chunks = chunks();
        Chunk header = chunks.get(0);
        List<Chunk> shared = new ArrayList<>();
        List<List<Chunk>> frameData = new ArrayList<>();
        List<Chunk> controls = new ArrayList<>();
        boolean controlBeforeIdat = false;
        for (Chunk chunk : chunks) {
            switch (chunk.type) {
                case "fcTL":
                    controls.add(chunk);
                    frameData.add(new ArrayList<>());
                    break;
                case "IDAT":
                    if (frameData.isEmpty()) {
                        frameData.add(new ArrayList<>());
                    } else if (!controls.isEmpty()) {
                        controlBeforeIdat = true;
                    }
                    frameData.get(frameData.size() - 1).add(chunk);
                    break;
                case "fdAT":
                    Chunk idat = new Chunk("IDAT", new byte[chunk.data.length - 4]);
                    System.arraycopy(chunk.data, 4, idat.data, 0, idat.data.length);
                    frameData.get(frameData.size() - 1).add(idat);
                    break;
                case "IHDR":
                case "IEND":
                case "acTL":
                    break;
                default:
                    if (frameData.isEmpty()) {
                        shared.add(chunk);
                    }
            }
        }
        // A default image that is not part of the animation (no fcTL before IDAT) is left out.
        if (!controls.isEmpty() && !controlBeforeIdat) {
            frameData.remove(0);
        }
        for (int i = 0; i < frameData.size(); i++) {
            Chunk ihdr = new Chunk("IHDR", header.data.clone());
            if (i < controls.size()) {
                System.arraycopy(controls.get(i).data, 4, ihdr.data, 0, 8);
            }
            File target = new File(source.getParentFile(), SdkUtil.getIndexedFileName(source, i));
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(target))) {
                out.write(SIGNATURE);
                ihdr.write(out);
                for (Chunk chunk : shared) {
                    chunk.write(out);
                }
                for (Chunk chunk : frameData.get(i)) {
                    chunk.write(out);
                }
                new Chunk("IEND", new byte[0]).write(out);
            }
        }
        lastIndex = Math.max(0, frameData.size() - 1);
    }

    private List<Chunk> chunks() throws IOException {
        List<Chunk> chunks = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(source))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if (!java.util.Arrays.equals(signature, SIGNATURE)) {
                throw new IOException("not a PNG: " + source);
            }
            while (true) {
                int length;
                try {
                    length = in.readInt();
                } catch (EOFException end) {
                    break;
                }
                byte[] type = new byte[4];
                in.readFully(type);
                Chunk chunk = new Chunk(new String(type, "ISO-8859-1"), new byte[length]);
                in.readFully(chunk.data);
                in.readInt();
                chunks.add(chunk);
                if (chunk.type.equals("IEND")) {
                    break;
                }
            }
        }
        return chunks;
    }

    private static final class Chunk {
        final String type;
        final byte[] data;

        Chunk(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        int readInt(int offset) {
            return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                    | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
        }

        void write(DataOutputStream out) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(type.getBytes("ISO-8859-1"));
            body.write(data);
            CRC32 crc = new CRC32();
            crc.update(body.toByteArray());
            out.writeInt(data.length);
            out.write(body.toByteArray());
            out.writeInt((int) crc.getValue());
        }
    }
}
