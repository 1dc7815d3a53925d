/*
 * Loads label rules from binary schema files into an in-memory list. Each appendConfigWithPath
 * call reads a whole file, parses its root EntireConfigTable and appends one LabelLogic per logic
 * entry, so calls accumulate entries across files in call order. A file that cannot be opened, or
 * a table without logics, adds nothing.
 */
package com.talvetra.justice;

import config.schema.LabelLogicTable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class JTEntireConfig {
    public static class LabelLogic
    {
        public String label;
        public int level;
        public String[] keywords;

        /**
         * The mutex argument is not stored; only label, level and keywords are kept.
         */
        public LabelLogic(String label, int level, int mutex, String[] keywords) {
            this.label = label;
            this.level = level;
            this.keywords = keywords;
        }
    }

    private List<LabelLogic> labelLogics = new ArrayList<>();

    public void appendConfigWithPath(String path) {
        try {
            byte[] bytes = loadFile(path);
            // loadFile returns null when the file cannot be opened, and that case adds nothing.
            if(bytes == null) return;
            final config.schema.EntireConfigTable rs =
                    config.schema.EntireConfigTable.getRootAsEntireConfigTable(ByteBuffer.wrap(bytes));
            if (!rs.hasLogics()) {
                return;
            }
            for (int i = 0; i < rs.logicsLength(); ++i) {
                LabelLogicTable logic = rs.logics(i);
                // A missing label gives null. A missing level or mutex gives 0, and a missing
                // keyword vector an empty array.
                String[] keywords_val = new String[logic.keywordsLength()];
                for (int m = 0; m < keywords_val.length; ++m) {
                    keywords_val[m] = logic.keywords(m);
                }
                LabelLogic label_logic = new LabelLogic(logic.label(), logic.level(), logic.mutex(), keywords_val);
                labelLogics.add(label_logic);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the buffer from the file length and reads the whole file in one readFully call; on an
     * IOException the file is closed and whatever buffer exists is returned.
     */
    private byte[] loadFile(String filePath) throws IOException {
        File file = new File(filePath);
        byte[] buffer = null;

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            buffer = new byte[(int) raf.length()];
            raf.readFully(buffer);
            raf.close();
        } catch (IOException e) {
            if (raf != null)
                raf.close();
        }

        return buffer;
    }

    /**
     * Returns the internal list itself, so callers see entries appended by later
     * appendConfigWithPath calls.
     */
    public  List<LabelLogic> getLabelLogics() {
        return labelLogics;
    }
}
