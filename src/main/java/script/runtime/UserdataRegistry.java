/*
 * Gives each Lua userdata an increasing id and holds it strongly in strongRefs. release removes
 * the strong entry. When isSoft is false, it also keeps the object in softRefs through a
 * SoftReference, creating that array on first use.
 */
package script.runtime;

import android.util.LongSparseArray;

import java.lang.ref.SoftReference;

import org.luaj.vm2.LuaUserdata;

public class UserdataRegistry {
    // 用户数据：id->LuaUserdata
    public final android.util.LongSparseArray<LuaUserdata> strongRefs = new android.util.LongSparseArray<>(100);
    // 以软引用保存的用户数据
    public android.util.LongSparseArray<SoftReference<LuaUserdata>> softRefs;
    /**
     * Ids start at 1 because register treats id 0 as not yet registered.
     */
    public volatile long nextId = 1;
    public boolean disposed = false;

    public void release(LuaUserdata obj, boolean isSoft) {
        if (isSoft) {
            strongRefs.remove(obj.id);
        } else {
            strongRefs.remove(obj.id);
            if (softRefs == null) {
                softRefs = new android.util.LongSparseArray<>(50);
            }
            softRefs.put(obj.id, new SoftReference<>(obj));
        }
    }

    public void register(LuaUserdata obj) {
        // After disposal, new objects keep id 0 and are not stored.
        if (disposed) return;
        // An object that already has an id keeps it, so registering it again creates no duplicate
        // entry.
        if (obj.id != 0) return;

        long id = nextId;
        nextId = id + 1;
        obj.id = id;
        strongRefs.put(id, obj);
    }
}
