/*
 * Static helpers for an SDK that downloads resources and runs scripts. They cover a preferences
 * store, a cached low-end-device check, truncating text layouts with a clickable or plain "..."
 * suffix, converting Lua and JS values to and from Java, working out where resource files live on
 * disk, and assorted file, reflection, crypto and logging helpers. Shared state lives in public
 * static fields (prefs, lowEndDevice, the cached directory paths, errorLogger). Each is filled in
 * on first use and reused for the rest of the process. Most entry points read
 * ResDownloaderSDK.context, and getVersionCode reads AppContext.context, so those must be set
 * before the first call. Lua tables convert recursively: luaToJava hands tables to luaTableToMap,
 * which calls luaToJava again for each key and value.
 */
package app.mls.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.resdownloader.dns.MDNS;
import com.talvetra.resdownloader.log.MLog;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import com.mm.mmfile.MMFileHelper;
import com.mm.mmfile.Strategy;
import com.quickjs.JSValue;

import app.util.CoroutineUtils;
import httpdns.debug.DebugFlags;
import app.statistics.store.ColumnDefinition;
import app.ixlato.util.LuaUtils;
import app.mls.ScriptEngine;
import app.mls.convert.JavaValueConverter;
import app.data.BundleData;
import app.mls.wrapper.UserdataWrapper;
import app.resource.ResourceRequest;
import app.resource.ResourceTypes;
import app.resource.core.Base64Codec;
import app.marker.Marker;
import app.resource.remote.LocalResource;
import app.resource.remote.RemoteResource;
import app.display.DisplayUtils;
import app.context.AppContext;
import app.video.framework.TaskEntries;
import app.video.framework.TaskEntry;
import app.photo.click.ClickListener;
import app.photo.click.ClickableLinkSpan;
import app.web.offline.FileFallbackAction;
import app.web.offline.FileLookupAction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import app.lua.download.ResourceResponse;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class SdkUtil {
    /**
     * Created by initPrefs on first use and then reused, so every pref helper reads and writes one
     * private store named "mm_media_sdk".
     */
    public static SharedPreferences prefs;

    public static Strategy mmFileStrategy;

    /**
     * A plain null check with no lock. The first call needs ResDownloaderSDK.context to be
     * non-null, or it throws.
     */
    public static void initPrefs() {
        if (prefs == null) {
            prefs = ResDownloaderSDK.context.getSharedPreferences("mm_media_sdk", Context.MODE_PRIVATE);
        }
    }

    /**
     * commit() writes to disk synchronously and reports success. Any Throwable, including a null
     * context inside initPrefs, turns into false instead of propagating.
     */
    public static boolean putPref(String key, String value) {
        try {
            initPrefs();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, value);
            return edit.commit();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Unlike putPref this catches nothing, so a missing context throws to the caller. The second
     * argument is the default returned when the key is absent.
     */
    public static String getPref(String key, String value) {
        initPrefs();
        return prefs.getString(key, value);
    }

    /**
     * Null means not yet computed. The boxed type lets isLowEndDevice tell "unknown" apart from a
     * cached false.
     */
    public static Boolean lowEndDevice;

    /**
     * Classes the device from four inputs: the highest CPU clock in GHz, the core count, total RAM
     * in GB, and a hardware name, plus the Android API level. Every read that fails degrades to a
     * value that fails the thresholds, so unreadable data leans towards "low end". The result is
     * cached in lowEndDevice, and only the first call pays for the file reads.
     */
    public static boolean isLowEndDevice() {
        if (null != lowEndDevice) {
            return lowEndDevice;
        }
        int cpuCount = LuaUtils.getCpuCount();
        float crunchifyMaxFreq = 0.0F;
        try {
            // Reads each core's maximum clock and keeps the largest. A core whose file is missing
            // is skipped, and so is one whose content does not start with a digit.
            for (int crunchifyCurrentNum = 0; crunchifyCurrentNum < LuaUtils.getCpuCount(); crunchifyCurrentNum++) {
                //1、读取频率
                String crunchifyFileName = "/sys/devices/system/cpu/cpu" + crunchifyCurrentNum + "/cpufreq/cpuinfo_max_freq";
                File crunchifyFile = new File(crunchifyFileName);

                if (crunchifyFile.exists()) {
                    // The file holds a kHz number followed by a newline. Only the first read of up
                    // to 128 bytes is parsed.
                    byte[] crunchifyTempConfig = new byte[128];
                    FileInputStream ins = new FileInputStream(crunchifyFile);
                    try {
                        ins.read(crunchifyTempConfig);

                        // Keep only the leading digits

                        int crunchifyStart = 0;
                        // Counts the run of leading digits. For "2400000\n" the run is 7 and the
                        // string parsed is "2400000".
                        while (crunchifyTempConfig[crunchifyStart] >= '0' && crunchifyTempConfig[crunchifyStart] <= '9' && crunchifyStart < 128) {
                            crunchifyStart++;
                        }
                        // convert bytes into String
                        String crunchifyFrequency = new String(crunchifyTempConfig, 0, crunchifyStart);
                        // If no digit is found the string is empty and Float.valueOf throws
                        // NumberFormatException, which the catch below swallows for that core
                        // only.
                        Float crunchifyFreq = Float.valueOf(crunchifyFrequency);
                        if (crunchifyFreq > crunchifyMaxFreq) {
                            crunchifyMaxFreq = crunchifyFreq;
                        }
                    } catch (NumberFormatException e) {
                        //do nothing
                    } finally {
                        ins.close();
                    }

                }

            }
            // Fall back to /proc/cpuinfo when no frequency was read
            if (crunchifyMaxFreq == 0) {
                // Fallback source. A line such as "cpu MHz\t: 1800.000" splits on ':' into "
                // 1800.000". The last space-separated token "1800.000" loses its fraction to give
                // "1800", and ×1000 gives 1,800,000, the same kHz unit as cpuinfo_max_freq.
                FileReader fileReader = new FileReader("/proc/cpuinfo");
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String crunchifyLine;
                while ((crunchifyLine = bufferedReader.readLine()) != null) {
                    //cpu MHZ
                    if (crunchifyLine.contains("cpu MHz")) {
                        String[] tmpValue = crunchifyLine.split(":");
                        String crunchifyCPUMHz = tmpValue[1];
                        // A value with no space after the colon is not parsed at all, so it never
                        // raises the maximum.
                        if (crunchifyCPUMHz.contains(" ")) {
                            String[] tmpValue2 = crunchifyCPUMHz.split(" ");
                            crunchifyCPUMHz = tmpValue2[tmpValue2.length - 1];
                            crunchifyLine = crunchifyCPUMHz.contains(".") ? crunchifyCPUMHz.substring(0, crunchifyCPUMHz.lastIndexOf(".")) : crunchifyCPUMHz;
                            Float crunchifyFreq = Float.valueOf(crunchifyLine) * 1000;
                            if (crunchifyFreq > crunchifyMaxFreq) {
                                crunchifyMaxFreq = crunchifyFreq;
                            }

                        }
                    }
                }
                bufferedReader.close();
            }
        } catch (IOException e1) {

        }

        // cpuinfo_max_freq is in kHz, so dividing by 1,000,000 gives GHz. For example, 2,400,000
        // becomes 2.4. If no frequency was found, this stays 0, and the device counts as low-end.
        float cpuFreq = crunchifyMaxFreq / 1000000.0f;

        //2、读取内存

        float ramSize = -1.0f;

        // Looks for the "MemTotal" line. Only the bytes returned by a single read of up to 1024
        // are searched.
        try {
            //打开文件
            FileInputStream fis = new FileInputStream("/proc/meminfo");
            try {
                int ramKb = -1;
                try {
                    byte[] buffer = new byte[1024];

                    int len = fis.read(buffer);

                    String MEM_TOTAL_STR = "MemTotal";
                    int MEM_TOTAL_STR_LEN = MEM_TOTAL_STR.length();

                    search:
                    for (int bufferCursor = 0; bufferCursor < len; bufferCursor++) {

                        // Treats index 0 and the byte after each newline as line starts, the only
                        // places a "MemTotal" match may begin.
                        if (buffer[bufferCursor] == '\n' || bufferCursor == 0) {

                            if (buffer[bufferCursor] == '\n') {
                                bufferCursor++;
                            }

                            // Compares byte by byte against "MemTotal". A mismatch stops this
                            // line, and a full match hands the index of the final 't' to
                            // LuaUtils.parseDigitsAt.
                            for (int pTmp = bufferCursor; pTmp < len; pTmp++) {
                                if (buffer[pTmp] != MEM_TOTAL_STR.charAt(pTmp - bufferCursor)) {
                                    break;
                                }

                                if (pTmp - bufferCursor == MEM_TOTAL_STR_LEN - 1) {
                                    ramKb = LuaUtils.parseDigitsAt(buffer, pTmp);
                                    break search;
                                }
                            }
                        }
                    }
                } catch (IOException | NumberFormatException e) {

                }

                // Converts kB to MB. If "MemTotal" is never found, ramKb stays -1, the size goes
                // negative and fails the 6 GB test.
                ramSize = ramKb / 1024f;
            } finally {
                fis.close();
            }
        } catch (IOException e) {

        }

        // MB to GB. For example 5,850,000 kB gives about 5713 MB and then about 5.58 GB, which is
        // below 6, so the device counts as low end. If /proc/meminfo cannot be opened, ramSize is
        // -1/1024, also below any threshold.
        ramSize = ramSize / 1024;
        //CPU基带
        String cpuAbi = Build.HARDWARE;
        // Text after the colon on the first "Hardware" line replaces Build.HARDWARE. If no such
        // line exists, Build.HARDWARE is kept.
        try {
            FileReader fstream = new FileReader("/proc/cpuinfo");
            BufferedReader in = new BufferedReader(fstream);
            String line;

            while ((line = in.readLine()) != null) {
                if (line.contains("Hardware")) {
                    in.close();
                    String[] cpuAbis = line.split(":");
                    cpuAbi = cpuAbis[1].trim();
                    break;
                }
            }

            // A null line means the loop ran out without finding "Hardware". The reader is still
            // open on that path, while the break path closed it already.
            if (line == null) {
                in.close();
            }

        } catch (IOException e) {
        }

        // Names containing "MT", "mt" or "Helio" need a 2.4 GHz top clock, and all others need 2.2
        // GHz. Both also need at least 6 cores, at least 6 GB and API 26 or higher. A 2.3 GHz,
        // 8-core, 8 GB device is low end under the first rule and not under the second.
        if (cpuAbi.contains("MT") || cpuAbi.contains("mt") || cpuAbi.contains("Helio")) {
            //是联发科（MT/Helio）的基带
            if (cpuFreq >= 2.4 && cpuCount >= 6 && ramSize >= 6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lowEndDevice = false;
            } else {
                lowEndDevice = true;
            }
        } else {
            // 非 联发科（MT/Helio）的基带
            if (cpuFreq >= 2.2 && cpuCount >= 6 && ramSize >= 6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lowEndDevice = false;
            } else {
                lowEndDevice = true;
            }
        }

        return lowEndDevice;
    }

    /**
     * Removes at most one trailing '\n', so "ab\n\n" becomes "ab\n". Null or empty input returns
     * "" rather than the argument.
     */
    public static CharSequence trimTrailingNewline(CharSequence str) {

        // 去除 末尾的 换行
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        int len = str.length();

        if (len > 0 && TextUtils.equals("\n", String.valueOf(str.charAt(len - 1)))) {
            str = str.subSequence(0, len - 1);
        }

        return str;
    }


    //获得剪切到 文字末尾的 Layout，通过 可点击span，实现 “全文” 的效果
    public static StaticLayout ellipsizeWithFullText(int width, int maxLines, int spacingDP,
                                                     final StaticLayout srcStaticLayout, ClickListener start) {

        // Text is read from the given layout, and its paint is reused below, so the result keeps
        // the source's font and size.
        CharSequence source = srcStaticLayout.getText();  //原文

        if (TextUtils.isEmpty(source)) {
            return srcStaticLayout;
        }

        TextPaint paint = srcStaticLayout.getPaint();
        int spacingPixel = DisplayUtils.dip2px(spacingDP); //行行间间距

        StaticLayout targetStaticLayout;
        // A new layout is built only when the width differs. Otherwise the source layout itself is
        // measured and may be returned unchanged.
        if (width != srcStaticLayout.getWidth()) {
            targetStaticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, spacingPixel, true);
        } else { //跟原始的宽度一样
            targetStaticLayout = srcStaticLayout;
        }

        int textLineCount = targetStaticLayout.getLineCount();

        // A negative maxLines means no limit. The truncation path below uses line maxLines - 1, so
        // it expects maxLines to be at least 1.
        if (maxLines < 0 || textLineCount <= maxLines) { //如果内容的行数 在 指定的 最大行数内，不需要 剪切
            return targetStaticLayout;
        }

        int lastLineIndex = maxLines - 1;
        int lastLineStart = targetStaticLayout.getLineStart(lastLineIndex);
        int lastLineEnd = targetStaticLayout.getLineEnd(lastLineIndex);

        //获得 ellipsisText 这个shuff的宽度。。。all 要留出 这样的 空间
        String ellipsisText = " ...全文";
        // The suffix width is truncated to int. Space for it is reserved on the last kept line,
        // not added as a new line.
        int ellipsisWidth = (int) paint.measureText(ellipsisText);

        int lastLineWidth = targetStaticLayout.getWidth();

        CharSequence lastLineCharSequence = source.subSequence(lastLineStart, lastLineEnd);

        // For example, with a 300 px line, a 290 px last line and a 40 px suffix, characters are
        // dropped one at a time until the line measures at most 260 px. The loop also stops when
        // the line becomes empty.
        while (Layout.getDesiredWidth(lastLineCharSequence, paint) + ellipsisWidth > lastLineWidth) { //当 最后一行的宽度 + shuff的宽度 > 整行的宽度， 截去 最后一个字符，利用 StaticLayout 自动换行去处理，这样会更容易处理。
            lastLineEnd -= 1; //移除一个字符。
            if (lastLineEnd <= lastLineStart) { //。。。不行了。。。
                break;
            }
            lastLineCharSequence = source.subSequence(lastLineStart, lastLineEnd);
        }

        // Keeps every earlier line in full and ends at the shortened last line. One trailing
        // newline is dropped so the suffix does not wrap onto a line of its own.
        CharSequence trimTrailingNewline = trimTrailingNewline(source.subSequence(0, lastLineEnd)); //处理 末尾带换行的情况
        SpannableStringBuilder contentSource = new SpannableStringBuilder(trimTrailingNewline);
        contentSource.append(ellipsisText);

        // The suffix " ...全文" has six chars. Length minus 2 puts the clickable span on its final
        // two characters only, so tapping the dots or the space does nothing.
        int shuffStart = contentSource.length() - 2;
        int shuffEnd = contentSource.length();
        contentSource.setSpan(new ClickableLinkSpan(start), shuffStart, shuffEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //这次处理肯定有结果，根据内容的长度
        targetStaticLayout = new StaticLayout(contentSource, 0, contentSource.length(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, spacingPixel, true);

        return targetStaticLayout;
    }



    /**
     * Uses the same truncation steps as ellipsizeWithFullText, but the suffix is " ..." and the
     * whole suffix becomes the clickable link.
     */
    public static StaticLayout ellipsizeWithLink(int width, int maxLines, int spacingExtraDP,
                                                 StaticLayout layoutForString, ClickListener start) {

        CharSequence source = layoutForString.getText();  //原文

        if (TextUtils.isEmpty(source)) {
            return layoutForString;
        }

        TextPaint paint = layoutForString.getPaint();
        int spacingPixel = DisplayUtils.dip2px(spacingExtraDP); //行行间间距

        StaticLayout textStaticLayout;
        if (width != layoutForString.getWidth()) {
            textStaticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, spacingPixel, true);
        } else { //跟原始的宽度一样
            textStaticLayout = layoutForString;
        }

        int textLineCount = textStaticLayout.getLineCount();

        if (maxLines < 0 || textLineCount <= maxLines) { //如果内容的行数 在 指定的 最大行数内，不需要 剪切
            return textStaticLayout;
        }

        int lastLineIndex = maxLines - 1;
        int lastLineStart = textStaticLayout.getLineStart(lastLineIndex);
        int lastLineEnd = textStaticLayout.getLineEnd(lastLineIndex);

        //获得 ellipsisText 这个shuff的宽度。。。all 要留出 这样的 空间
        String ellipsisText = " ...";
        // The measured width of " ..." is the space reserved at the end of the last kept line.
        int ellipsisWidth = (int) paint.measureText(ellipsisText);

        int lastLineWidth = textStaticLayout.getWidth();

        CharSequence lastLineCharSequence = source.subSequence(lastLineStart, lastLineEnd);

        while (Layout.getDesiredWidth(lastLineCharSequence, paint) + ellipsisWidth > lastLineWidth) { //当 最后一行的宽度 + shuff的宽度 > 整行的宽度， 截去 最后一个字符，利用 StaticLayout 自动换行去处理，这样会更容易处理。
            lastLineEnd -= 1; //移除一个字符。
            if (lastLineEnd <= lastLineStart) { //。。。不行了。。。
                break;
            }
            lastLineCharSequence = source.subSequence(lastLineStart, lastLineEnd);
        }

        CharSequence trimTrailingNewline = trimTrailingNewline(source.subSequence(0, lastLineEnd)); //处理 末尾带换行的情况
        SpannableStringBuilder contentSource = new SpannableStringBuilder(trimTrailingNewline);
        contentSource.append(ellipsisText);

        // " ..." has four chars, so length minus 4 makes the span cover the entire suffix,
        // including its leading space.
        int shuffStart = contentSource.length() - 4;
        int shuffEnd = contentSource.length();

        contentSource.setSpan(new ClickableLinkSpan(start), shuffStart, shuffEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //这次处理肯定有结果，根据内容的长度
        textStaticLayout = new StaticLayout(contentSource, 0, contentSource.length(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, spacingPixel, true);

        return textStaticLayout;
    }

    /**
     * Uses the same truncation steps as ellipsizeWithLink, but appends a plain " ..." with no span
     * and takes no click listener.
     */
    public static StaticLayout ellipsize(int width, int maxLines, int spacingExtraDP, StaticLayout layout) {

        CharSequence source = layout.getText();  //原文

        if (TextUtils.isEmpty(source)) {
            return layout;
        }

        TextPaint paint = layout.getPaint();
        int dip2px = DisplayUtils.dip2px(spacingExtraDP); //行行间间距

        StaticLayout staticLayout;
        if (width != layout.getWidth()) {
            staticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, dip2px, true);
        } else { //跟原始的宽度一样
            staticLayout = layout;
        }

        int lineCount = staticLayout.getLineCount();

        // A negative maxLines means no limit. The layout is returned untouched when the text
        // already fits.
        if (maxLines < 0 || lineCount <= maxLines) { //如果内容的行数 在 指定的 最大行数内，不需要 剪切
            return staticLayout;
        }

        int lastLineIndex = maxLines - 1;
        int lastLineStart = staticLayout.getLineStart(lastLineIndex);
        int lastLineEnd = staticLayout.getLineEnd(lastLineIndex);

        //获得 space 的宽度
        String space = " ...";
        int spaceWidth = (int) paint.measureText(space);

        int lastLineWidth = staticLayout.getWidth();

        CharSequence lastLineCharSequence = source.subSequence(lastLineStart, lastLineEnd);

        // Drops one char at a time until the last line plus the suffix fits the layout width, or
        // the line is empty.
        while (Layout.getDesiredWidth(lastLineCharSequence, paint) + spaceWidth > lastLineWidth) { //当 最后一行的宽度 + shuff的宽度 > 整行的宽度， 截去 最后一个字符，利用 StaticLayout 自动换行去处理，这样会更容易处理。
            lastLineEnd -= 1; //移除一个字符。
            if (lastLineEnd <= lastLineStart) { //。。。不行了。。。
                break;
            }
            lastLineCharSequence = source.subSequence(lastLineStart, lastLineEnd);
        }

        CharSequence trimTrailingNewline = trimTrailingNewline(source.subSequence(0, lastLineEnd)); //处理 末尾带换行的情况
        SpannableStringBuilder contentSource = new SpannableStringBuilder(trimTrailingNewline);
        contentSource.append(space);

        //这次处理肯定有结果，根据内容的长度
        staticLayout = new StaticLayout(contentSource, 0, contentSource.length(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, dip2px, true);

        return staticLayout;
    }

    /**
     * True only when every bit set in bit is also set in flags. flags 0b0110 with bit 0b0010 is
     * true, and with 0b0011 it is false. A bit of 0 is always true.
     */
    public static boolean hasFlag(int flags, int bit) {
        return (flags & bit) == bit;
    }


    /**
     * Walks the table's pairs through startIteration, nextPair and endIteration, and converts each
     * key and value with luaToJava, so nested tables become nested Maps. The table is destroyed
     * afterwards, so the caller must not use it again. When startIteration returns false, the
     * empty map is returned and the table is neither ended nor destroyed.
     */
    public static Map luaTableToMap(LuaTable table) {

        Map<Object, Object> result = new HashMap<>();

        if (!table.startIteration()) {
            return result;
        }

        LuaValue[] next;
        do {
            next = table.nextPair();

            if (next == null) {
                break;
            }

            LuaValue key = next[0];
            LuaValue value = next[1];

            // Two Lua keys that convert to equal Java values would collapse, and the later pair
            // wins.
            result.put(luaToJava(key), luaToJava(value));

        } while (true);

        table.endIteration();
        table.destroy();
        return result;
    }

    /**
     * Only the values are kept, in the order nextPair() yields them. Keys are dropped. The table is
     * destroyed afterwards, as in luaTableToMap.
     */
    public static List luaTableToList(LuaTable table) {

        List<Object> result = new ArrayList<>();

        // Returns at once with an empty list, skipping endIteration and destroy, just as
        // luaTableToMap does.
        if (!table.startIteration()) {
            return result;
        }

        LuaValue[] next;
        do {
            next = table.nextPair();

            if (next == null) {
                break;
            }

            LuaValue value = next[1];

            result.add(luaToJava(value));

        } while (true);

        table.endIteration();
        table.destroy();

        return result;
    }

    /**
     * Maps Lua values to Java types. Nil becomes null, boolean becomes Boolean, number becomes the
     * narrowest of Integer, Long or Double, string becomes String, table becomes Map, and userdata
     * goes through the converter. UDView instances and any type code not in the switch are
     * returned as the LuaValue itself.
     */
    public static Object luaToJava(LuaValue value) {
        if (value == null || value.isNil()) {
            return null;
        } else if (value instanceof UDView) {
            return value;
        } else {
            switch (value.type()) {
                case 1: // boolean
                    return value.toBoolean();
                case 3: // number

                    double each = value.toDouble();

                    // A cast to int saturates, so any value beyond int range fails this equality
                    // and falls through to the long check. 3.0 gives Integer 3, 3e10 gives Long
                    // 30000000000, and 2.5 gives Double 2.5.
                    int intEach = (int) each;
                    if (each == intEach) {
                        return intEach;
                    }

                    long longEach = (long) each;
                    if (each == longEach) {
                        return longEach;
                    }


                    return each;
                case 5: // table
                    return luaTableToMap(value.toLuaTable());
                case 2: // light userdata
                case 7: // userdata
                    // Uses the converter bound to the userdata's own Globals. The target class is
                    // the class of the wrapped Java object, or null when nothing is wrapped.
                    LuaUserdata userdata = value.toUserdata();
                    Object javaUserdata = userdata.getJavaUserdata();
                    return JavaValueConverter.of(userdata.getGlobals()).toJava(userdata, javaUserdata != null ? javaUserdata.getClass() : null);
                case 4: // string
                    return value.toJavaString();

                default:

            }
        }

        return value;
    }

    /**
     * True only with at least one argument where each argument is a JS value that reports
     * undefined. No arguments returns false, and so does a null or non-JS argument.
     */
    public static boolean allUndefined(Object... values) {
        for (Object value : values) {
            if (value instanceof JSValue && (((JSValue) value).isUndefined())) {
            } else {
                return false;
            }
        }

        return values.length > 0;
    }

    /**
     * Tries three paths in order: built-in conversion, then the raw userdata of a UserdataWrapper,
     * then the engine's converter. It returns null when none applies, for example when
     * globals.engine is null and the value is not a built-in type. globals must not be null.
     */
    public static LuaValue toLuaValue(Globals globals, Object value) {
        LuaValue args = null;
        if (JavaValueConverter.isBuiltinType(value)) {
            args = JavaValueConverter.toBuiltinLuaValue(value);
        }

        if (args == null) {
            if (value instanceof UserdataWrapper) { //原生的Userdata
                LuaValue userdata = ((UserdataWrapper) value).getUserdata();

                return userdata;
            }
        }


        JavaValueConverter converter = null;
        ScriptEngine engine = globals.engine;
        if (engine != null) {
            converter = engine.valueConverter;
        }

        if (args == null) {
            if (converter != null) {
                args = converter.toLua(globals, value);
            }
        }

        return args;
    }

    /**
     * Overwrites dst, because FileOutputStream truncates it. A missing src or a directory dst
     * raises IOException. Any failure deletes the partial dst and is rethrown through sneakyThrow,
     * so checked IOExceptions escape although the method declares none.
     */
    public static void copyFile(File src, File dst) {
        try {
            if (!src.exists() || dst.isDirectory()) {
                throw new IOException("复制出错，请检查参数合法性");
            }

            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;

            try {
                bis = new BufferedInputStream(new FileInputStream(src), BUFFER_SIZE);
                bos = new BufferedOutputStream(new FileOutputStream(dst), BUFFER_SIZE);

                byte[] content = new byte[BUFFER_SIZE];
                int read;
                // BUF_READ_EOF is the -1 that read returns at end of stream. Each pass writes only
                // the read bytes actually filled.
                while ((read = bis.read(content)) != BUF_READ_EOF) {
                    bos.write(content, 0, read);
                }
                bos.flush();
            } catch (IOException e) {
                if (dst.exists()) {
                    dst.delete();
                }
                throw e;
            } finally {
                // Close errors are swallowed so they cannot hide an earlier copy failure. If
                // bis.close throws, bos is left unclosed.
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (Throwable e2) {

                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    private static final int BUF_READ_EOF = -1;
    /**
     * 4096 bytes is used both as the stream buffer size and as the copy chunk.
     */
    private static final int BUFFER_SIZE = 4096;


    /**
     * Zip-type requests resolve to the "zip" subfolder of the source dir. All other types resolve
     * to the source dir itself, using the same fileName.
     */
    public static File getResourceFile(ResourceRequest request) {
        if (ResourceTypes.isZip(request.type)) {
            return getZipFile(request);
        } else {
            return getSourceFile(request);
        }
    }

    public static File getTmpFile(ResourceRequest request) {
        // A request named "a.zip" maps to "a.zip_tmp" in the processing dir. getApplyFile uses
        // "_apply" in the same way, so both stay apart from the final file.
        return new File(getProcessingDir(), request.fileName + "_tmp");
    }

    public static File getApplyFile(ResourceRequest request) {
        return new File(getProcessingDir(), request.fileName + "_apply");
    }

    /**
     * The absolute path is cached in zipDir after the first call, so the directory check and
     * mkdirs run once per process.
     */
    public static File getZipFile(ResourceRequest request) {
        if (zipDir == null) {
            File dir = new File(getSourceDir(), "zip");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            zipDir = dir.getAbsolutePath();
        }

        return new File(zipDir, request.fileName);
    }

    public static File getSourceFile(ResourceRequest request) {
        return new File(getSourceDir(), request.fileName);
    }

    /**
     * Context.getDir returns an app-private directory and creates it if needed. The path is cached
     * in sourceDir, which getZipFile and getProcessingDir build on.
     */
    public static String getSourceDir() {
        if (sourceDir == null) {
            sourceDir = ResDownloaderSDK.context.getDir("mm_source", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return sourceDir;
    }

    public static String getProcessingDir() {
        if (processingDir == null) {
            File dir = new File(getSourceDir(), "processing");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            processingDir = dir.getAbsolutePath();
        }
        return processingDir;
    }

    public static String sourceDir;
    public static String processingDir;
    public static String zipDir;

    /**
     * Set only once the directory really exists. A failed creation leaves it null, so the next
     * getCvcenterFile call retries.
     */
    public static String cacheDir;

    /**
     * Prefers the app's external files dir "cvcenter" and falls back to "cvcenter" under internal
     * storage when external storage is unavailable. Files then go into its ".mm_sdk_source"
     * subfolder.
     */
    public static File getCvcenterFile(ResourceRequest request) {
        String localCacheDir = "";
        if (cacheDir == null) {
            File rootCacheDir = ResDownloaderSDK.context.getExternalFilesDir(FOLDER_NAME_RESOURCE);
            if (rootCacheDir == null) {
                File filesDir = ResDownloaderSDK.context.getFilesDir();
                rootCacheDir = new File(filesDir, FOLDER_NAME_RESOURCE);
            }

            String rootPath = rootCacheDir.toString();

            //优先存储在 外部存储的 cvcenter 目录

            File realCacheDir = new File(rootPath, SUB_FOLDER_SOURCE);

            if (!realCacheDir.isDirectory()) {
                realCacheDir.mkdirs();
            }

            if (!realCacheDir.isDirectory()) {
                // directory could not be created, so it is not cached
                localCacheDir = realCacheDir.getAbsolutePath();
            } else {
                cacheDir = realCacheDir.getAbsolutePath();
                localCacheDir = cacheDir;
            }
        } else {
            localCacheDir = cacheDir;
        }

        return new File(localCacheDir, request.fileName);
    }

    private static final String FOLDER_NAME_RESOURCE = "cvcenter";
    private static final String SUB_FOLDER_SOURCE = ".mm_sdk_source";

    /**
     * Sets up a throwaway EGL display, a 64x64 pbuffer and a GLES 2 context, reads
     * GL_MAX_TEXTURE_SIZE, and tears them down. It binds the context on the calling thread and
     * then unbinds all contexts there, so any context that thread had current before is no longer
     * current afterwards.
     */
    @TargetApi(17)
    public static int getMaxTextureSize() {
        EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] vers = new int[2];
        // Major version goes to vers[0] and minor to vers[1]. Only one config is asked for below.
        EGL14.eglInitialize(dpy, vers, 0, vers, 1);

        int[] configAttr = {
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        EGL14.eglChooseConfig(dpy, configAttr, 0, configs, 0, configs.length,
                numConfig, 0);
        // Zero matching configs gives a result of 0, which callers see as "size unknown".
        if (numConfig[0] == 0) {
            // No config found
            return 0;
        }
        EGLConfig config = configs[0];

        int[] surfAttr = {
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
        };
        EGLSurface surf = EGL14.eglCreatePbufferSurface(dpy, config, surfAttr,
                0);

        int[] ctxAttrib = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        EGLContext ctx = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, ctxAttrib, 0);

        // glGetIntegerv needs a current GL context on this thread, which is why a surface and a
        // context are created just to ask one question.
        EGL14.eglMakeCurrent(dpy, surf, surf, ctx);

        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(dpy, surf);
        EGL14.eglDestroyContext(dpy, ctx);
        EGL14.eglTerminate(dpy);

        return maxSize[0];
    }


    /**
     * An empty manufacturer becomes a placeholder. A name with control or non-ASCII chars is
     * URL-encoded as UTF-8 so it can go into getUserAgent's header, and "unknown" is used if
     * encoding fails.
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;

        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "unknow manufacturer";
        }

        if (hasControlChars(manufacturer)) {

            try {
                manufacturer = URLEncoder.encode(manufacturer, "UTF-8");

            } catch (Exception e) {
                manufacturer = "unknown";
            }
        }

        return manufacturer;
    }

    /**
     * Follows getManufacturer, except that an empty model returns "unknown" at once.
     */
    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;

        if (TextUtils.isEmpty(deviceModel)) {
            return "unknown";
        }

        if (hasControlChars(deviceModel)) {

            try {
                deviceModel = URLEncoder.encode(deviceModel, "UTF-8");

            } catch (Exception e) {
                deviceModel = "unknown";
            }
        }
        return deviceModel;
    }


    /**
     * Cubic ease-in-out. currentTime is scaled to 0..2 over the duration, the first half rises as
     * t³ and the second half mirrors it. With start 0, change 100 and duration 1, t=0.25 gives
     * 6.25, t=0.5 gives 50 and t=1 gives 100. A duration of 0 divides by zero.
     */
    public static float easeInOutCubic(float currentTime, float startValue, float changeValue, float duration) {

        currentTime = currentTime / (duration / 2);

        changeValue /= 2;

        if (currentTime < 1) {
            return changeValue * currentTime * currentTime * currentTime + startValue;
        }

        currentTime = currentTime - 2;
        return changeValue * (currentTime * currentTime * currentTime + 2) + startValue;
    }


    /**
     * Reads the app's own package through AppContext.context, not ResDownloaderSDK.context. It
     * returns 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        PackageManager manager = AppContext.context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(AppContext.context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }



    /**
     * Builds "<prefix>/<versionName> Android/<versionCode> (<model>; Android <release>; Gapps 0|1;
     * <lang>_<country>; 1; <manufacturer>)". Model and manufacturer come already encoded from the
     * helpers above, so the header stays ASCII when they contain special chars.
     */
    public static String getUserAgent() {
        final StringBuffer sb = new StringBuffer("CosmosVideo/");
        sb.append(ResDownloaderSDK.versionName);
        sb.append(" ");

        sb.append("Android/");
        sb.append(ResDownloaderSDK.versionCode);
        sb.append(" ");

        sb.append("(");
        sb.append(getDeviceModel() + ";");
        sb.append(" ");

        sb.append("Android " + Build.VERSION.RELEASE + ";");
        sb.append(" ");

        boolean hasGapps = false;

        try {
            // Gapps is reported as 1 only when this maps class can be loaded in the current
            // process.
            Class.forName("com.google.android.maps.MapActivity");
            hasGapps = true;
        } catch (Throwable e) {

        }

        sb.append("Gapps " + (hasGapps ? "1" : "0") + ";");

        sb.append(" ");
        sb.append(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() + ";");
        sb.append(" ");
        sb.append("1" + ";");
        sb.append(" ");
        sb.append(getManufacturer());
        sb.append(")");

        try {
            // The round trip encodes with the platform charset and decodes as UTF-8. On Android
            // the default charset is UTF-8, so the text comes back unchanged.
            return new String(sb.toString().getBytes(), "UTF-8");
        } catch (Exception e) {
            return sb.toString();
        }
    }

    /**
     * Flags chars 0-31, DEL and every char above 127, so "Café" is true because 'é' is 233. Null
     * or empty is false.
     */
    public static boolean hasControlChars(String str) {

        if (TextUtils.isEmpty(str)) {
            return false;
        }

        char[] chars = str.toCharArray();

        for (char each : chars) {
            if (each >= 0 && each <= 31 || each >= 127) {
                return true;
            }
        }
        return false;
    }


    /**
     * Depth-first, it deletes children before their parent and stops at the first failure, leaving
     * the rest in place. A path that does not exist counts as success. If listFiles returns null,
     * the directory's own delete is tried directly.
     */
    public static boolean deleteRecursively(File file) {

        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File each : files) {
                    if (!deleteRecursively(each)) {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }

    /**
     * Differences are widened to double before squaring so large int coordinates cannot overflow.
     * (0,0) to (3,4) gives 5.
     */
    public static float distance(int x, int y, int x2, int y2) {
        double dx = x - x2;
        double dy = y - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The result of isEmpty is thrown away. The only effect is a logged stack trace if the call
     * throws.
     */
    public static void probeEmpty(String str) {
        try {
            TextUtils.isEmpty(str);
        } catch (Exception e) {
            MLog.printErrStackTrace("SDKResource", e);

        }
    }

    public static float[] getRectCenter(RectF rectF) {
        return new float[]{rectF.centerX(), rectF.centerY()};
    }

    /**
     * Returns four corners as x,y pairs, clockwise from top-left: top-left, top-right,
     * bottom-right, bottom-left.
     */
    public static float[] rectToPoints(RectF rectF) {
        float[] points = new float[8];
        points[0] = rectF.left;
        points[1] = rectF.top;
        points[2] = rectF.right;
        points[3] = rectF.top;
        points[4] = rectF.right;
        points[5] = rectF.bottom;
        points[6] = rectF.left;
        points[7] = rectF.bottom;

        return points;
    }

    /**
     * The PrintWriter autoflushes into the StringWriter, so the full trace, including causes, is
     * in the returned text.
     */
    public static String stackTraceToString(Exception e) {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter, true);
        e.printStackTrace(printWriter);
        return stringWriter.toString();
    }


    /**
     * X coordinates sit at index i and the matching Y at i + 104, so sourcePoints needs at least
     * 123 entries and destPoints must be at least as long. Points 0-17 are pushed away from the
     * midpoint of points 0 and 18. Everything else, point 18 included, is copied unchanged.
     */
    public static void warpFacePoints(float[] destPoints, float[] sourcePoints) {
        if (sourcePoints == null || sourcePoints.length == 0) {
            return;
        }

        PointF facePoint1 = new PointF(sourcePoints[0], sourcePoints[104]);
        PointF facePoint2 = new PointF(sourcePoints[18], sourcePoints[122]);

        PointF center = new PointF((facePoint1.x + facePoint2.x) / 2, (facePoint1.y + facePoint2.y) / 2);

        System.arraycopy(sourcePoints, 0, destPoints, 0, sourcePoints.length);

        for (int i = 0; i < 18; i++) {
            PointF one = new PointF(sourcePoints[i], sourcePoints[i + 104]);

            float scale;

            if (i < 9) {
                // The scale falls from 1.12 at i=0 to 1.06 at i=4 and 1.0 at i=8. It stays 1.0 at
                // 9 and 10, then climbs back to 1.105 at i=17. With center x 100, a point at 50
                // and a scale of 1.12, the new x is 100·(−0.12) + 50·1.12 = 44.
                scale = 1.0f + 0.12f * (1 - i / 8.0f);
            } else if (i <= 9) {
                scale = 1.0f;
            } else {
                scale = 1.0f + 0.12f * (1 - (18 - i) / 8.0f);
            }

            destPoints[i] = center.x * (1 - scale) + one.x * scale;
            destPoints[i + 104] = center.y * (1 - scale) + one.y * scale;
        }
    }


    /**
     * Last five digits of the epoch millis, so a clock ending in 98765 gives "98765". It repeats
     * every 100,000 ms, so it only tells nearby events apart.
     */
    public static String getShortTimestamp() {
        String ts = String.valueOf(System.currentTimeMillis());
        return ts.length() > 5 ? ts.substring(ts.length() - 5) : ts;
    }

    /**
     * Always writes a log line. The JSON report is built only when errorLogger is set, and it is
     * written to the file log and uploaded only when DebugFlags.enabled. A JSONException partway
     * through still leaves the fields added so far in the written body.
     */
    public static void logModelError(String modelName, int modelErrorType, String modelErrorMsg) {
        MLog.e("ModelErrorLogUtil", modelName + "  " + modelErrorMsg);

        if (errorLogger != null) {
            JSONObject body = new JSONObject();
            try {

                body.put("business_category", 2);

                body.put("log_type", "cvcenter_log_error");
                body.put("perfStatType", 10);
                body.put("business_id", "cvcenter_sdk");

                if (!TextUtils.isEmpty(ResDownloaderSDK.businessType)) {
                    body.put("business_type", ResDownloaderSDK.businessType);
                }

                body.put("model_name", modelName);
                body.put("model_error_type", modelErrorType);
                body.put("model_error_msg", modelErrorMsg);

                long availableSDCard;
                try {
                    File external = Environment.getExternalStorageDirectory();
                    StatFs statFs = new StatFs(external.getPath());
                    // Free bytes are converted to whole MB. The value is -1 when external storage
                    // cannot be queried.
                    availableSDCard = statFs.getAvailableBytes() / 1024L / 1024L;
                } catch (Exception e) {
                    MLog.printErrStackTrace("CVCENTER_", e);
                    availableSDCard = -1;
                }

                // 添加 SD剩余空间
                body.put("model_sd_free", availableSDCard);

            } catch (JSONException e) {
                MLog.printErrStackTrace("CVCENTER_", e);
            }

            final String result = body.toString();

            //保存 log信息
            MLog.d("MMfileLog", result);

            if (DebugFlags.enabled) {
                try {
                    MMFileHelper.write("mmface-sdk", result);

                    try {
                        if (DebugFlags.enabled) {
                            MMFileHelper.forceUploadMMFile();
                        }
                    } catch (Exception e) {
                        MLog.e("MMfileLog", "forceUploadMMFile exception :" + e);
                        //do nothing
                    }

                } catch (Exception e) {
                    MLog.e("MMfileLog", " exception :" + e);
                    //do nothing
                }
            }

        }
    }

    /**
     * Acts as the switch for logModelError's JSON report. While it is null, only the plain log
     * line is written.
     */
    public static Marker errorLogger;

    public static boolean isContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme());
    }

    /**
     * Finds a dot only when it comes after the last separator. "a/b.txt" gives 3, and
     * "dir.v1/file" gives -1 because its dot is in a directory name. Null gives -1.
     */
    public static int indexOfExtension(String fileName) {
        if (fileName == null) {
            return -1;
        }
        int extensionPos = fileName.lastIndexOf('.');
        return indexOfLastSeparator(fileName) <= extensionPos ? extensionPos : -1;
    }

    /**
     * Handles both '/' and '\\'. It gives -1 with no separator and throws on null, unlike
     * indexOfExtension.
     */
    public static int indexOfLastSeparator(String fileName) {
        return Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    }

    /**
     * Any throwable from createBundle, checked ones included, is rethrown unchecked without a
     * throws clause.
     */
    public static final BundleData parseToBundle(String oldUrl, String localPath) {
        try {
            return LuaUtils.createBundle(oldUrl, localPath);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes the insertInto text, then the quoted table name with its column names in parentheses,
     * then " VALUES (" with one "?" placeholder per column. Column names are not quoted, and their
     * separator is whatever joinTo uses.
     */
    public static final String buildInsertStatement(String insertInto, String tableName, ColumnDefinition[] columns) {
        StringBuilder builder = new StringBuilder(insertInto);
        CoroutineUtils.joinTo(columns, builder, " \"" + tableName + "\" (", ")",
                column -> column.columnName);
        CoroutineUtils.joinTo(columns, builder, " VALUES (", ")", column -> "?");
        return builder.toString();
    }

    /**
     * Reads x,y pairs and rounds each to one decimal, so 1.26 becomes 1.3. The rect starts
     * inverted at ±infinity, so the first point sets all four sides. With an odd-length array the
     * final value is ignored.
     */
    public static RectF getBoundingRect(float[] points) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
        for (int i = 1; i < points.length; i += 2) {
            // round each coordinate to one decimal place
            float x = Math.round(points[i - 1] * 10.0F) / 10.0F;
            float y = Math.round(points[i] * 10.0F) / 10.0F;
            float left = rect.left;
            if (x < left) {
                left = x;
            }
            rect.left = left;
            float top = rect.top;
            if (y < top) {
                top = y;
            }
            rect.top = top;
            float right = rect.right;
            // Keeps the larger of x and right. Written as !(x > right), a NaN coordinate leaves
            // every side unchanged.
            if (!(x > right)) {
                x = right;
            }
            rect.right = x;
            float bottom = rect.bottom;
            if (!(y > bottom)) {
                y = bottom;
            }
            rect.bottom = y;
        }
        // With no points the sides stay inverted, and sort swaps them into left -inf and right
        // +inf, the same for top and bottom.
        rect.sort();
        return rect;
    }

    public static TaskEntry newMarkedEntry(String key) {
        // Identical to TaskEntries.create except that marked is set before returning.
        TaskEntry entry = TaskEntries.create(key);
        entry.marked = true;
        return entry;
    }

    /**
     * Reads every X.509 certificate in the stream into a new in-memory key store under aliases
     * "0", "1" and so on, then builds a trust manager that trusts exactly those certificates. An
     * empty stream raises IllegalArgumentException.
     */
    public static X509TrustManager trustManagerForCertificates(InputStream in) throws GeneralSecurityException {
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(in);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        // password of the in-memory key store
        char[] password = "password".toCharArray();
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, password);
        } catch (IOException e) {
            // Loading with a null stream creates an empty store and is not expected to fail with
            // IOException, so one is turned into an AssertionError.
            throw new AssertionError(e);
        }
        int index = 0;
        for (Certificate certificate : certificates) {
            keyStore.setCertificateEntry(Integer.toString(index), certificate);
            index++;
        }
        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Anything other than exactly one X509TrustManager is rejected, so the cast below is
        // always valid.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException(new StringBuilder("Unexpected default trust managers:")
                    .append(Arrays.toString(trustManagers)).toString());
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Logs each IOException and carries on with the rest. A runtime exception from close is not
     * caught and stops the loop.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The public key is Base64 of an X.509-encoded RSA key, and the signature is Base64. content
     * is encoded with the given charset and checked with SHA1withRSA. A mismatch returns false. A
     * bad key, charset or encoding becomes a SignatureException that carries the content and
     * charset.
     */
    public static boolean verifySignature(String content, String sign, String publicKey, String charset) throws Exception {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Codec.decode(publicKey.getBytes());
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes(charset));
            return signature.verify(Base64Codec.decode(sign.getBytes()));
        } catch (Exception e) {
            throw new SignatureException("RSAcontent = " + content + "; charset = " + charset, e);
        }
    }

    /**
     * Same as closeAll, but IOExceptions are dropped silently. Nulls are skipped.
     */
    public static void closeAllQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        closeAllQuietly(closeable);
    }

    /**
     * Behaves like closeQuietly: one closeable, nulls skipped, IOException ignored.
     */
    public static void closeSilently(Closeable closeable) {
        Closeable[] closeables = new Closeable[1];
        int i = 0;
        closeables[0] = closeable;
        for (; i < 1; i++) {
            Closeable each = closeables[i];
            if (each != null) {
                try {
                    each.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the word chars after the first "bid=". "x=1&bid=ab_12-c" gives "ab_12", stopping at
     * '-'. There is no boundary before "bid", so "abid=5" gives "5". No match or a null url gives
     * null.
     */
    public static final String parseBid(String url) {
        String bid = null;
        if (url != null) {
            Pattern pattern = Pattern.compile("bid=(\\w+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find(0)) {
                bid = matcher.group(1);
            }
        }
        return bid;
    }

    /**
     * Searches the class and then each superclass, and the nearest declaration wins. The field is
     * made accessible before it is returned. Interfaces are not searched.
     */
    public static Field findField(Object target, String name) throws NoSuchFieldException {
        Class clazz = target.getClass();
        while (clazz != null) {
            try {
                Field declaredField = clazz.getDeclaredField(name);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException(new StringBuilder("Field ").append(name).append(" not found in ")
                .append(target.getClass()).toString());
    }

    /**
     * Walks up the superclasses like findField. getDeclaredMethod needs the exact parameter types,
     * so boxed or subtype arguments do not match.
     */
    public static Method findMethod(Object target, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class clazz = target.getClass();
        while (clazz != null) {
            try {
                Method declaredMethod = clazz.getDeclaredMethod(name, parameterTypes);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException(new StringBuilder("Method ").append(name).append(" with parameters ")
                .append(Arrays.asList(parameterTypes)).append(" not found in ").append(target.getClass()).toString());
    }

    /**
     * A new MDNS instance is created on every call when the flag is set. Otherwise the system
     * resolver is used.
     */
    public static final okhttp3.Dns getDns() {
        if (ResDownloaderSDK.useMdns) {
            return new MDNS();
        }
        return okhttp3.Dns.SYSTEM;
    }

    /**
     * The file of a script URL inside the folder of a found package: the folder, then the URL's
     * host and path.
     */
    public static File downloadFile(ResourceResponse response, URI uri) {
        return new File(response.localPath, uri.getHost() + uri.getPath());
    }

    /**
     * Maps the URI's host and path onto the package home directory and rejects paths that escape
     * it. It then runs the lookup action if the file exists, or the fallback action if it is
     * missing. Any throwable is wrapped as a Kotlin failure and passed to dispatchException. The
     * return value is whatever an action stored in resultRef, and null if none did.
     */
    public static final File resolveFile(app.lua.download.ResourceRequest resourcePackage, URI srcURI) {
        kotlin.jvm.internal.Ref.ObjectRef<File> resultRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
        String rootPath = resourcePackage.homeDirectory;
        Object result;
        try {
            File file = new File(rootPath, srcURI.getHost() + srcURI.getPath());
            // A URI whose path holds "/../../x" canonicalizes outside the root and raises
            // IOException. That error reaches dispatchException and the method returns null.
            if (!isInsideDir(rootPath, file)) {
                throw new IOException("File " + file.getPath() + " is outside of the package root");
            }
            result = file;
            LuaUtils.runIfExists(file, new FileLookupAction(resultRef, rootPath, resourcePackage));
            LuaUtils.runIfMissing(file, new FileFallbackAction(rootPath, resourcePackage, resultRef));
        } catch (Throwable e) {
            result = CoroutineUtils.createFailure(e);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            LuaUtils.dispatchException(resourcePackage, error);
        }
        return resultRef.element;
    }

    /**
     * Canonical paths resolve "..". The separator is appended so that a root "/a/pkg" does not
     * accept "/a/pkg2/x". A null root resolves against the working directory.
     */
    private static boolean isInsideDir(String rootPath, File file) throws IOException {
        String basePath = new File(rootPath == null ? "" : rootPath).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * Inserts a zero-padded index before the extension. "photo.jpg" with 3 gives "photo_003.jpg".
     * A name with no extension keeps a trailing dot: "README" with 12 gives "README_012.". Indexes
     * of 1000 or more print in full.
     */
    public static String getIndexedFileName(File file, int index) {
        String name = file.getName();
        String extension = null;
        String baseName;
        if (name == null) {
            baseName = null;
        } else {
            baseName = name.substring(indexOfLastSeparator(name) + 1);
        }
        if (baseName == null) {
            baseName = null;
        } else {
            int dotIndex = indexOfExtension(baseName);
            if (dotIndex != -1) {
                baseName = baseName.substring(0, dotIndex);
            }
        }
        if (name != null) {
            int dotIndex = indexOfExtension(name);
            extension = dotIndex == -1 ? "" : name.substring(dotIndex + 1);
        }
        return String.format(Locale.ENGLISH, "%s_%03d.%s", baseName, Integer.valueOf(index), extension);
    }

    /**
     * Returns null for a null or LocalResource input, or a missing guid. Otherwise the URL is
     * sharded by the guid's first two chars, then the next two, under a fixed host path: guid
     * "abcd1234" with "png" ends "/ab/cd/abcd1234.png". A guid shorter than 4 chars throws.
     */
    public static String getResourceUrl(RemoteResource resource) {
        String url = null;
        if (resource == null) {
            return null;
        }
        if (resource instanceof LocalResource) {
            return null;
        }
        String guid = resource.guid;
        if (guid != null) {
            String extension = resource.extension;
            url = new StringBuilder("http://img.cdn.example/resource/")
                    .append(guid.substring(0, 2)).append("/").append(guid.substring(2, 4)).append("/").append(guid).append(".")
                    .append(extension).toString();
        }
        return url;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so callers need no throws clause. The
        // cast is erased, and the original throwable propagates unchanged. The RuntimeException
        // return type lets callers write "throw sneakyThrow(t)" to satisfy flow analysis.
        throw (T) thrown;
    }

}
