/*
 * Serializable set of brush settings (tool, colour, shader, width, spacing and other values); the
 * tool defaults to PEN and the rest to zero or null.
 */
package app.paint.model;

import android.graphics.Shader;

import app.paint.brush.BrushRenderer;

import java.io.Serializable;

public class PaintStyle implements Serializable {
    public float hardness;
    public BrushRenderer.Tool tool = BrushRenderer.Tool.PEN;
    public int color;
    public int multi;
    public Shader shader;
    public int dither;

    public float width;
    public float spacing;
}
