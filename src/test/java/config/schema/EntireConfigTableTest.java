package config.schema;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.Test;

public class EntireConfigTableTest {

    private static EntireConfigTable rules(boolean withVector) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int vector = 0;
        if (withVector) {
            int label = b.createString("porn");
            int kwA = b.createString("sexy");
            int kwB = b.createString("bikini");
            b.startVector(4, 2, 4);
            b.addOffset(kwB);
            b.addOffset(kwA);
            int keywords = b.endVector();
            b.startTable(4);
            b.addOffset(0, label, 0);
            b.addInt(1, 2, 0);
            b.addInt(2, 1, 0);
            b.addOffset(3, keywords, 0);
            int full = b.endTable();
            b.startTable(4);
            int empty = b.endTable();
            b.startVector(4, 2, 4);
            b.addOffset(empty);
            b.addOffset(full);
            vector = b.endVector();
        }
        b.startTable(1);
        if (withVector) {
            b.addOffset(0, vector, 0);
        }
        b.finish(b.endTable());
        return EntireConfigTable.getRootAsEntireConfigTable(b.dataBuffer());
    }

    @Test
    public void readsEachRuleFromItsSlots() {
        EntireConfigTable table = rules(true);
        assertTrue(table.hasLogics());
        assertEquals(2, table.logicsLength());
        LabelLogicTable rule = table.logics(0);
        assertEquals("porn", rule.label());
        assertEquals(2, rule.level());
        assertEquals(1, rule.mutex());
        assertEquals(2, rule.keywordsLength());
        assertArrayEquals(new String[]{"sexy", "bikini"}, new String[]{rule.keywords(0), rule.keywords(1)});
    }

    @Test
    public void absentFieldsReadAsDefaults() {
        LabelLogicTable rule = rules(true).logics(1);
        assertNull(rule.label());
        assertEquals(0, rule.level());
        assertEquals(0, rule.mutex());
        assertEquals(0, rule.keywordsLength());

        EntireConfigTable noRules = rules(false);
        assertFalse(noRules.hasLogics());
        assertEquals(0, noRules.logicsLength());
        assertNull(noRules.logics(0));
    }
}
