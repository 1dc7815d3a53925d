package com.talvetra.justice;

import com.google.flatbuffers.Table;

import config.schema.LabelLogicTable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Label rules read from FlatBuffers config files. Each successful call adds to the list, and
 * nothing clears it.
 */
public final class JTEntireConfig {
    public static class LabelLogic
    {
        public String label;
        public int level;
        public String[] keywords;

        public LabelLogic(String label, int level, int mutex, String[] keywords) {
            this.label = label;
            this.level = level;
            this.keywords = keywords;
        }
    }

    private List<LabelLogic> labelLogics = new ArrayList<>();

    /**
     * An unreadable file adds nothing. A file without the rule vector returns before any entry is
     * added.
     */
    public void appendConfigWithPath(String path) {
        try {
            byte[] bytes = loadFile(path);
            if(bytes == null) return;
            final ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            final config.schema.EntireConfigTable rs = new config.schema.EntireConfigTable();
            // FlatBuffers data is little-endian. The first int is the offset of the root table.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            final int position = byteBuffer.position();
            final int int2 = byteBuffer.getInt(position);
            rs.__reset(position + int2, byteBuffer);

            final LabelLogicTable.Vector logicsArray = new LabelLogicTable.Vector();
            // Slots 4, 6, 8 and 10 are the vtable entries of fields 0 to 3. An offset of 0 means
            // the field is absent.
            final int offset = rs.__offset(4);
            if (offset != 0) {
                final int n = rs.__vector(offset);
                final ByteBuffer bb = rs.bb;
                // Each vector element is a 4-byte offset to a table.
                logicsArray.__reset(n, 4, bb);
            } else
            {
                return;
            }
            for (int i = 0; i < logicsArray.length(); ++i) {
                Table lable = logicsArray.get(i);
                final int offset2 = lable.__offset(4);
                // A missing label gives null. A missing level or mutex below gives 0.
                String lable_val = (offset2 != 0) ? lable.__string(offset2 + lable.bb_pos) : null;
                Table level = logicsArray.get(i);
                final int offset3 = level.__offset(6);
                int level_val = (offset3 != 0) ? level.bb.getInt(offset3 + level.bb_pos) : 0;
                Table ismutex = logicsArray.get(i);
                final int offset4 = ismutex.__offset(8);
                int mutex_val = (offset4 != 0) ? ismutex.bb.getInt(offset4 + ismutex.bb_pos) : 0;

                ArrayList<String> keywords_val_vec = new ArrayList<>();
                // A missing keyword vector counts as length 0, so keywords become an empty array.
                for (int m = 0; m < ((logicsArray.get(i).__offset(10) != 0) ? logicsArray.get(i).__vector_len(logicsArray.get(i).__offset(10)) : 0); ++m) {
                    Table a5 = logicsArray.get(i);
                    final int offset5 = a5.__offset(10);
                    // m * 4 steps over 4-byte string offsets in the vector.
                    keywords_val_vec.add((offset5 != 0) ? a5.__string(m * 4 + a5.__vector(offset5)) : null);
                }
                final String[] keywords_val = keywords_val_vec.toArray(new String[0]);

                LabelLogic label_logic = new LabelLogic(lable_val, level_val, mutex_val, keywords_val);
                labelLogics.add(label_logic);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] loadFile(String filePath) throws IOException {
        File file = new File(filePath);
        byte[] buffer = null;

        RandomAccessFile raf = null;
        try {
            // If the file cannot be opened, null is returned and the IOException is not passed on.
            raf = new RandomAccessFile(file, "r");
            // The whole file is read into memory, with its length cast to int.
            buffer = new byte[(int) raf.length()];
            raf.readFully(buffer);
            raf.close();
        } catch (IOException e) {
            if (raf != null)
                raf.close();
        }

        return buffer;
    }

    public  List<LabelLogic> getLabelLogics() {
        return labelLogics;
    }
}
