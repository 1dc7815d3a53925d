// Stand-in for the maker's input-panel library (not served by any registry): a child panel that
// the input panel shows in place of the soft keyboard.
package widget.input.panel.child.api;

public interface PanelItem {
    void show();

    void hide();
}
