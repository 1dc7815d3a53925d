/*
 * Connects script functions to the global event manager. The constructor registers one
 * ListenerRegistry under the "lua" environment. The add methods store weak references to functions
 * per event name in one of two maps. Incoming events go to global-map functions with the raw
 * message, and to lua-map functions with a map that also carries the name and environments.
 * postEvent sends events tagged with source "lua". Because references are weak, collected
 * functions drop out, and cleanup prunes cleared entries and empty lists.
 */
package app.mln.event;

import app.mls.adapter.GlobalEventAdapter;
import app.mls.core.ScriptFunction;

import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Bridges GlobalEventManager events to and from Lua script functions.
 */
public class GlobalEventBridge implements GlobalEventAdapter {
    /**
     * Equality compares referents, so list.contains or list.remove with a fresh wrapper around the
     * same function finds the stored entry. A cleared reference equals any other cleared
     * reference, including EMPTY_REF.
     */
    public static class WeakListener extends WeakReference<ScriptFunction> {
        public WeakListener(ScriptFunction referent) {
            super(referent);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                // Against null, a wrapper counts as equal only once its function has been
                // collected.
                return get() == null;
            }
            ScriptFunction target;
            if (obj instanceof WeakListener) {
                target = ((WeakListener) obj).get();
            } else if (obj instanceof ScriptFunction) {
                target = (ScriptFunction) obj;
            } else {
                return false;
            }
            if (target == null) {
                return get() == null;
            }
            return target.equals(get());
        }

        @Override
        public int hashCode() {
            ScriptFunction list = get();
            // A cleared reference hashes to 0, which keeps hashCode consistent with equals
            // treating all cleared references as equal.
            return list == null ? 0 : list.hashCode();
        }
    }

    /**
     * Because ArrayList.remove calls EMPTY_REF.equals on each element, each call removes one entry
     * whose function has been collected.
     */
    public static final WeakListener EMPTY_REF = new WeakListener(null);

    public static class ListenerRegistry implements GlobalEventManager.EventListener {
        public final HashMap<String, List<WeakListener>> globalListeners;
        public final HashMap<String, List<WeakListener>> luaListeners;

        ListenerRegistry() {
            globalListeners = new HashMap<>();
            luaListeners = new HashMap<>();
        }

        /**
         * Removes every cleared entry, one per remove call, until none are left. If the list ends
         * up empty, its key is dropped from whichever map holds it.
         */
        public void cleanup(List<WeakListener> listeners) {
            // Drop references whose function has been collected.
            while (listeners.remove(EMPTY_REF)) {
            }
            if (listeners.isEmpty()) {
                removeList(globalListeners, listeners);
                removeList(luaListeners, listeners);
            }
        }

        /**
         * Matches by identity rather than by equals, so only the map entry holding this exact list
         * object is removed, and only the first match.
         */
        private void removeList(Map<String, List<WeakListener>> map, List<WeakListener> list) {
            Iterator<List<WeakListener>> it = map.values().iterator();
            while (it.hasNext()) {
                if (it.next() == list) {
                    it.remove();
                    return;
                }
            }
        }

        @Override
        public void onGlobalEventReceived(GlobalEventManager.Event paramEvent) {
            // Global listeners receive the event's message map as is. Lua listeners receive a
            // wrapper map instead. An event name present in both maps reaches both sets.
            String key = paramEvent.name;
            List<WeakListener> listeners = globalListeners.get(key);
            if (listeners != null) {
                Map<String, Object> msg = paramEvent.message;
                for (WeakListener listener : listeners) {
                    ScriptFunction f = listener.get();
                    if (f != null) {
                        f.invoke(msg);
                    }
                }
            }
            listeners = luaListeners.get(key);
            if (listeners != null) {
                // Wrapper keys are event_name, dst_l_evn, l_evn and event_msg; the message map is
                // nested under event_msg rather than copied in.
                Map<String, Object> map = new HashMap<>();
                map.put("event_name", paramEvent.name);
                map.put("dst_l_evn", paramEvent.getDstEnv());
                map.put("l_evn", paramEvent.srcEnv);
                map.put("event_msg", paramEvent.message);
                for (WeakListener listener : listeners) {
                    ScriptFunction f = listener.get();
                    if (f != null) {
                        f.invoke(map);
                    }
                }
            }
        }
    }

    public ListenerRegistry listeners;

    public GlobalEventBridge() {
        listeners = new ListenerRegistry();
        // Registering under "lua" routes incoming events from the manager to the registry's
        // onGlobalEventReceived.
        GlobalEventManager.getInstance().register(listeners, "lua");
    }

    @Override
    public void postEvent(String eventName, String[] argvs, Map parameters) {
        // Any exception from building or sending the event is printed and swallowed, so callers
        // never see a failure.
        try {
            GlobalEventManager manager = GlobalEventManager.getInstance();
            GlobalEventManager.Event event = new GlobalEventManager.Event(eventName);
            event.srcEnv = "lua";
            event.dstEnvs = argvs;
            event.message = parameters;
            manager.sendEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeListeners(String name, ScriptFunction... funcs) {
        ListenerRegistry registry;
        // With a null or empty function list, every listener for the name is removed from both
        // maps.
        if (funcs == null || funcs.length == 0) {
            listeners.globalListeners.remove(name);
            listeners.luaListeners.remove(name);
            return;
        }
        registry = listeners;
        for (ScriptFunction func : funcs) {
            if (func != null) {
                List<WeakListener> list = registry.globalListeners.get(name);
                if (list != null) {
                    // The fresh wrapper matches the stored one through equals, removing one
                    // occurrence. An emptied list loses its key; otherwise cleanup prunes
                    // collected entries.
                    list.remove(new WeakListener(func));
                    if (list.isEmpty()) {
                        registry.globalListeners.remove(name);
                    } else {
                        registry.cleanup(list);
                    }
                }
                list = registry.luaListeners.get(name);
                if (list != null) {
                    list.remove(new WeakListener(func));
                    if (list.isEmpty()) {
                        registry.luaListeners.remove(name);
                    } else {
                        registry.cleanup(list);
                    }
                }
            }
        }
    }

    @Override
    public void addLuaListener(String name, ScriptFunction func) {
        ListenerRegistry registry = listeners;
        List<WeakListener> list = registry.luaListeners.get(name);
        // On first registration the list is created and the wrapper added without pruning. Later
        // additions skip functions already present, then prune collected entries.
        if (list == null) {
            List<WeakListener> newList = new ArrayList<>();
            registry.luaListeners.put(name, newList);
            newList.add(new WeakListener(func));
        } else {
            if (!list.contains(new WeakListener(func))) {
                list.add(new WeakListener(func));
            }
            registry.cleanup(list);
        }
    }

    @Override
    public void addGlobalListener(String name, ScriptFunction func) {
        ListenerRegistry registry = listeners;
        List<WeakListener> list = registry.globalListeners.get(name);
        if (list == null) {
            List<WeakListener> newList = new ArrayList<>();
            registry.globalListeners.put(name, newList);
            newList.add(new WeakListener(func));
        } else {
            if (!list.contains(new WeakListener(func))) {
                list.add(new WeakListener(func));
            }
            registry.cleanup(list);
        }
    }
}
