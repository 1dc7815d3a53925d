/*
 * Names the kind of loader a script came from.
 */
package script.runtime;

/**
 * 脚本载入器的种类，no 显示为 unknown
 */
public enum LoaderKind {
    no, bridge, require, lua;

    @Override
    public String toString() {
        String name = name();
        // Every other constant prints its declared name, e.g. require.
        return name.equals("no") ? "unknown" : name;
    }
}
