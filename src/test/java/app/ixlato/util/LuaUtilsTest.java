package app.ixlato.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import app.context.AppContext;

/** The LuaUtils functions that pages lean on: script colours, cache paths, locations, hex and the AES string format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuaUtilsTest {
    @Test
    public void scriptColoursTakeRgbAndAnOptionalAlphaShare() {
        assertEquals(Color.argb(127, 255, 0, 0), LuaUtils.parseColor("255,0,0,0.5"));
        assertEquals(Color.rgb(255, 10, 20), LuaUtils.parseColor("300,10,20"));
        assertEquals(0xFFFFFE6C, LuaUtils.parseColor("1,2"));
    }

    @Test
    public void cachePathsStayUnderTheScriptRoot() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        String page = LuaUtils.getCachePath("https://h6.example/page/main.lua");
        assertTrue(page, page.endsWith("/mls/h6.example/page/main.lua"));
        assertNull(LuaUtils.getCachePath("https://../../escape.lua"));
    }

    @Test
    public void zeroOrOutOfRangeLocationsAreNoFix() {
        Location fix = new Location("gps");
        assertFalse(LuaUtils.isValidLocation(fix));
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        assertTrue(LuaUtils.isValidLocation(fix));
        fix.setLongitude(181);
        assertFalse(LuaUtils.isValidLocation(fix));
    }

    @Test
    public void hexAndTheEncryptedStringFormatRoundTrip() {
        byte[] bytes = {0, 5, (byte) 0xab, 127};
        assertEquals("0005ab7f", LuaUtils.bytesToHex(bytes));
        assertArrayEquals(bytes, LuaUtils.hexToBytes("0005AB7F"));

        byte[] key = "h6-key-of-16-byt".getBytes(StandardCharsets.UTF_8);
        String sealed = LuaUtils.encryptString("page secret", key);
        assertEquals("page secret", LuaUtils.decryptString(sealed, key));
        assertEquals("", LuaUtils.decryptString(sealed.substring(0, 40), key));
    }

    @Test
    public void queryParametersAreUrlEncoded() {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("q", "a b&c=d é");
        assertEquals("q=a+b%26c%3Dd+%C3%A9&", LuaUtils.buildQueryString(params));
    }
}
