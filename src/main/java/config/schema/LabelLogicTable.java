package config.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * One label rule (FlatBuffers): label (slot 4, string), level (slot 6, int), mutex (slot 8, int)
 * and keywords (slot 10, vector of strings). Absent fields read as null, 0 and an empty vector.
 */
public final class LabelLogicTable extends Table {

    void assign(int i, ByteBuffer bb) {
        __reset(i, bb);
    }

    public String label() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int level() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int mutex() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int keywordsLength() {
        int o = __offset(10);
        return o != 0 ? __vector_len(o) : 0;
    }

    /** m * 4 steps over 4-byte string offsets in the vector. */
    public String keywords(int m) {
        int o = __offset(10);
        return o != 0 ? __string(__vector(o) + m * 4) : null;
    }
}
