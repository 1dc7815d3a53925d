/*
 * Declares an empty interface that adds no methods.
 */
package app.editor.sticker;

public interface StickerActionListener {
}
