// Stand-in for com.talvetra.mls.fun.ud.UDStyleString of the maker's MLN Lua engine: the script's StyleString
// userdata, a styled text with its font size and color.
package com.talvetra.mls.fun.ud;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

public class UDStyleString extends LuaUserdata {
    /** The styled text. */
    public SpannableStringBuilder text;
    /** The font size set on the whole text; null when none is set. */
    public AbsoluteSizeSpan fontSize;
    private final int color;

    public UDStyleString(Globals globals, CharSequence text, int color, AbsoluteSizeSpan fontSize) {
        super(globals, null);
        this.text = new SpannableStringBuilder(text != null ? text : "");
        this.color = color;
        this.fontSize = fontSize;
        javaUserdata = this.text;
    }

    /** The text color set on the whole text; -1 when none is set. */
    public int getColor() {
        return color;
    }
}
