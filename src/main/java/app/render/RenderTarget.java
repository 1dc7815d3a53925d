package app.render;

/**
 * What a Lua page's script draws into; a ScriptContext holds the one of its page.
 */
public interface RenderTarget {
}
