// Stand-in for the SVGA player SDK: an image put into an animation's layer (url, circle/radius, corners).
package com.talvetra.svgaplayer.bean;

public class InsertImgBean extends InsertBean {
    private String imgUrl;
    private boolean circle;
    private int radius;
    private final Corner corner = new Corner();

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public boolean isCircle() { return circle; }
    public void setCircle(boolean circle) { this.circle = circle; }
    public int getRadius() { return radius; }
    public void setRadius(int radius) { this.radius = radius; }
    public Corner getCorner() { return corner; }

    /** Which corners are rounded. */
    public static class Corner {
        private int bitmapFilletCorner;

        public int getBitmapFilletCorner() { return bitmapFilletCorner; }
        public void setBitmapFilletCorner(int corner) { this.bitmapFilletCorner = corner; }
    }
}
