/*
 * Routes a click on a named area of a UDMomoSVGAView to the Lua function registered for that area
 * in the view's clickCallbacks map.
 */
package app.svga;

import android.text.TextUtils;

import com.talvetra.svgaplayer.listener.SVGAClickAreaListener;
import com.ralrarix.mln.kit.svga.UDMomoSVGAView;

import java.util.Map;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

public class SvgaClickListener implements SVGAClickAreaListener {

    public final UDMomoSVGAView view;

    public SvgaClickListener(UDMomoSVGAView view) {
        this.view = view;
    }

    @Override
    public void onClick(String point) {
        Map<String, LuaFunction> clickCallbacks = view.clickCallbacks;
        if (clickCallbacks != null) {
            LuaFunction callback = clickCallbacks.get(point);
            if (callback != null) {

                Map<String, String> clickActions = view.clickActions;

                if (clickActions != null) {
                    // When an action string is set for the area, the callback gets two arguments,
                    // the area name and the action, for example ("btn", "open").
                    String action = clickActions.get(point);
                    if (!TextUtils.isEmpty(action)) {
                        LuaValue[] arg = LuaValue.varargsOf(LuaString.r(point), LuaString.r(action));
                        callback.invoke(arg);
                        return;
                    }
                }

                // Without a non-empty action, only the area name is passed.
                LuaValue[] arg = LuaValue.rString(point);
                callback.invoke(arg);
            }
        }
    }
}
