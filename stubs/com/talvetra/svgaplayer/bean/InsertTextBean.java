// Stand-in for the SVGA player SDK: a text put into an animation's layer (text, colour, size, style).
package com.talvetra.svgaplayer.bean;

public class InsertTextBean extends InsertBean {
    private String text;
    private int textColor;
    private float textSize;
    private boolean bold;
    private int textAlignType;
    private boolean singleLine;
    private int ellipsize;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public boolean isBold() { return bold; }
    public void setBold(boolean bold) { this.bold = bold; }
    public int getTextAlignType() { return textAlignType; }
    public void setTextAlignType(int textAlignType) { this.textAlignType = textAlignType; }
    public boolean isSingleLine() { return singleLine; }
    public void setSingleLine(boolean singleLine) { this.singleLine = singleLine; }
    public int getEllipsize() { return ellipsize; }
    public void setEllipsize(int ellipsize) { this.ellipsize = ellipsize; }
}
