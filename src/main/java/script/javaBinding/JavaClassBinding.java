/*
 * Exposes a Java Class object to Lua under the name __JavaClass. forClass keeps one binding per
 * Class in a static map, creating and storing it on first request. For a class already in the map,
 * the Globals argument is ignored. Public fields are gathered lazily into fieldCache on the first
 * getPublicField call. When Lua collects the binding after its Globals is destroyed, the caches
 * are cleared and the class is removed from the static map.
 */
package script.javaBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.jse.JavaInstance;

import script.util.LuaExport;

public final class JavaClassBinding extends JavaInstance<Class> {
    /**
     * A static, unsynchronized map keyed by Class. An entry stays until __onLuaGc runs with
     * destroyed globals.
     */
    public static final Map<Class, JavaClassBinding> instances = new HashMap<>();

    public Map<String, Field> fieldCache;
    public Map<String, List<Method>> methodCache;
    public Map<String, Class> classCache;


    public static JavaClassBinding forClass(Globals globals, Class _class) {
        JavaClassBinding inst = instances.get(_class);
        if (inst == null) {
            inst = new JavaClassBinding(globals, _class);
            instances.put(_class, inst);
        }
        return inst;
    }

    public JavaClassBinding(Globals globals, Object obj) {
        super(globals, obj);
        JavaClassBinding inst = this;
        // Stores this binding in binding as part of construction.
        binding = inst;
    }

    @LuaExport
    @Override
    public void __onLuaGc() {
        // Caches and the map entry are dropped only once the owning Globals is destroyed.
        // Otherwise only the superclass hook runs.
        if (globals.isDestroyed()) {
            if (fieldCache != null) {
                fieldCache.clear();
            }
            if (methodCache != null) {
                methodCache.clear();
            }
            if (classCache != null) {
                classCache.clear();
            }
            instances.remove((Class) javaUserdata);
        }
        super.__onLuaGc();
    }

    @Override
    public String initLuaClassName(Globals globals) {
        return "__JavaClass";
    }

    public final Field getPublicField(String name) {
        // The map is built once. Later calls only look up the name and return null for names not
        // found.
        if (fieldCache == null) {
            Map<String, Field> map = new HashMap<>();
            for (Field f : ((Class) javaUserdata).getFields()) {
                if (!Modifier.isPublic(f.getModifiers())) {
                    continue;
                }
                map.put(f.getName(), f);
                try {
                    // A SecurityException from setAccessible is swallowed, and the field stays
                    // cached regardless.
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                } catch (SecurityException ignored) {
                }
            }
            fieldCache = map;
        }
        return fieldCache.get(name);
    }

}
