// Stand-in for the keyboard/panel switch library (JKeyboardPanelSwitch, not served by Maven Central):
// a view that holds the panel shown in place of the soft keyboard, and whether it is meant to show.
package kpswitch.panel.base;

public interface PanelContainer {
    boolean isPanelVisible();

    void setPanelVisible(boolean visible);
}
