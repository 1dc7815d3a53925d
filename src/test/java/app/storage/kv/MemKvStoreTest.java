package app.storage.kv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;

/** The memory store KvStoreManager hands out while the config turns the DataStore off. */
public class MemKvStoreTest {

    @Test
    public void keepsTypesAndRemovesOnNull() {
        MemKvStore store = new MemKvStore("m");
        ContentValues values = new ContentValues();
        values.put("a", 1);
        values.put("b", "x");
        assertTrue(store.putAll(values));
        assertFalse(store.putAll(new ContentValues()));
        assertEquals(1, store.getInt("a", 0));
        // A value of another type gives the default.
        assertEquals(9L, store.getLong("a", 9L));
        assertEquals("x", store.getString("b", null));
        store.putValue("b", null);
        assertFalse(store.contains("b"));
        assertArrayEquals(new String[] {"a"}, store.getAllKeys());
    }
}
