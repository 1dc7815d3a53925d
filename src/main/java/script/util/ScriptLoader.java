/*
 * Contract for resolving and loading scripts. toPath maps names to paths, and find returns a path
 * or null.
 */
package script.util;

public interface ScriptLoader {
    byte[] load(String f);

    /**
     * null==No such file.
     */
    String find(String pathToLoad);

    void reset(String f);

    String toPath(String f);

    /**
     * 产生最近一次导致null==find(String)的错误
     */
    String getError();
}
