/*
 * Mutable holder of text-style settings, such as flags, a Paint, a character range and span flags,
 * with every int starting at -1.
 */
package app.style;

import android.graphics.Paint;

public class StyleConfig
{
    public int gravity       = -1;
    public boolean bold      = false;
    public boolean visible   = true;
    public boolean underline = false;
    public boolean italic    = false;
    public Paint paint       = null;
    public int startIndex    = -1;
    public int endIndex      = -1;
    public int spanFlags     = -1;
    public int lineIndex     = -1;
}
