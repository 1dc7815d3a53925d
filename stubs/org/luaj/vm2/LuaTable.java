// Stand-in for org.luaj.vm2.LuaTable of the maker's native Lua engine (MLN luaj fork): a table kept as a Java map.
package org.luaj.vm2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LuaTable extends LuaValue {
    public final Map<LuaValue, LuaValue> map = new LinkedHashMap<>();
    /** The pairs of a running iteration (startIteration() starts it, nextPair() steps, endIteration() ends it). */
    private Iterator<Map.Entry<LuaValue, LuaValue>> iteration;

    @Override
    public int type() {
        return TTABLE;
    }

    @Override
    public LuaTable toLuaTable() {
        return this;
    }

    public LuaValue get(LuaValue key) {
        LuaValue v = map.get(key);
        return v != null ? v : Nil();
    }

    public LuaValue get(String key) {
        return get(LuaString.valueOf(key));
    }

    public void set(LuaValue key, LuaValue value) {
        if (value == null || value.isNil()) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public void set(String key, LuaValue value) {
        set(LuaString.valueOf(key), value);
    }

    public void set(int index, LuaValue value) {
        set(LuaNumber.valueOf(index), value);
    }

    /** Starts an iteration over a snapshot of the pairs; false when the table is empty. */
    public boolean startIteration() {
        if (map.isEmpty()) {
            return false;
        }
        List<Map.Entry<LuaValue, LuaValue>> pairs = new ArrayList<>(map.entrySet());
        iteration = pairs.iterator();
        return true;
    }

    /** The next {key, value} pair of the running iteration, or null at its end. */
    public LuaValue[] nextPair() {
        if (iteration == null || !iteration.hasNext()) {
            return null;
        }
        Map.Entry<LuaValue, LuaValue> e = iteration.next();
        return new LuaValue[]{e.getKey(), e.getValue()};
    }

    /** Ends the running iteration. */
    public void endIteration() {
        iteration = null;
    }

    @Override
    public String toString() {
        return "table" + map;
    }
}
