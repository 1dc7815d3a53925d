// Stand-in for the keyboard/panel switch library (JKeyboardPanelSwitch, not served by Maven Central):
// a panel layout that can be shown and hidden.
package kpswitch.panel.base;

public interface PanelLayout {
    boolean isVisible();

    void show();

    void hide();
}
