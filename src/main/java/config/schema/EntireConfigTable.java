package config.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of a label-rule config file (FlatBuffers): field 0 (vtable slot 4) is the vector of
 * LabelLogicTable rules.
 */
public final class EntireConfigTable extends Table {

    public static EntireConfigTable getRootAsEntireConfigTable(ByteBuffer bb) {
        // FlatBuffers data is little-endian. The first int is the offset of the root table.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        EntireConfigTable table = new EntireConfigTable();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    /** False when the file has no rule vector. */
    public boolean hasLogics() {
        return __offset(4) != 0;
    }

    public int logicsLength() {
        int o = __offset(4);
        return o != 0 ? __vector_len(o) : 0;
    }

    /** Each vector element is a 4-byte offset to a table. */
    public LabelLogicTable logics(int j) {
        int o = __offset(4);
        if (o == 0) {
            return null;
        }
        LabelLogicTable logic = new LabelLogicTable();
        logic.assign(__indirect(__vector(o) + j * 4), bb);
        return logic;
    }
}
