/*
 * Empty interface that declares no methods.
 */
package ui.music.edit;

public interface MusicPanelListener {
}
