// Stand-in for the SVGA player SDK: what an inserted image or text has in common (its layer key, click action).
package com.talvetra.svgaplayer.bean;

public class InsertBean {
    private String key;
    private boolean click;
    private String action;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
}
