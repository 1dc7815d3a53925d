package app.util;

import android.graphics.Point;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLUtils;
import android.view.Display;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.asm.MethodWriter;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.errorlog.ErrorReporter;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;


/**
 * Static helpers for string building, arithmetic and logging. Methods taking a StringBuilder
 * append to the caller's builder, and any returned string includes what was already in it.
 */
public class MiscUtils {
    public static String concatWithInts(String prefix, int a, String sep, int b, String suffix) {
        return prefix + a + sep + b + suffix;
    }

    /**
     * Wraps silently on int overflow.
     */
    public static int sumFourInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concatWithLong(String prefix, long v) {
        return prefix + v;
    }

    public static void appendAndLogInt(StringBuilder sb, int v, String tag) {
        sb.append(v);
        MDLog.i(tag, sb.toString());
    }

    public static String concatWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static void appendFourParts(StringBuilder sb, int a, String mid, int b, String tail) {
        sb.append(a);
        sb.append(mid);
        sb.append(b);
        sb.append(tail);
    }

    public static String concatWithFragment(String prefix, Fragment f, String suffix) {
        return prefix + f + suffix;
    }

    public static void appendWithChar(StringBuilder sb, String head, char c, String tail) {
        sb.append(head);
        sb.append(c);
        sb.append(tail);
    }

    public static String concatWithClass(String prefix, Class<?> cls) {
        return prefix + cls;
    }

    public static void appendWithIntParts(StringBuilder sb, String a, int b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatWithObject(String prefix, Object o) {
        return prefix + o;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static void appendFourStrings(StringBuilder sb, String a, String b, int c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    /**
     * The result is b + t * (a - b) only when c equals b. With a=10, b=2, t=0.5, c=2 it gives 6,
     * halfway between 2 and 10.
     */
    public static float lerpFloat(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    public static void appendFourSegments(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static void appendBoolAndTwo(boolean flag, StringBuilder sb, String a, String b) {
        sb.append(String.valueOf(flag));
        sb.append(a);
        sb.append(b);
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static int arithmeticIntDiff(int a, int b, int c, int d) {
        return a + b - c - d;
    }

    public static String concatWithType(String prefix, Type t) {
        return prefix + t;
    }

    /**
     * matches requires the whole input to match. The pattern is recompiled on every call, and an
     * invalid regex throws PatternSyntaxException.
     */
    public static boolean matchesPattern(String regex, String input) {
        return Pattern.compile(regex).matcher(input).matches();
    }

    /**
     * eglGetError returns the calling thread's last EGL error and resets it, so a second call
     * reports EGL_SUCCESS.
     */
    public static String eglErrorString(StringBuilder sb) {
        sb.append(GLUtils.getEGLErrorString(EGL14.eglGetError()));
        return sb.toString();
    }

    public static String appendIntCharToString(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int i, String tail) {
        sb.append(i);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long l, String tail) {
        sb.append(l);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendTimestampString(StringBuilder sb, String tail) {
        sb.append(System.currentTimeMillis());
        sb.append(tail);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String prefix, char c) {
        sb.append(prefix);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Float division never throws; d == 0 yields Infinity, or NaN when c - a * b is also 0. With
     * a=2, b=3, c=10, d=2 the result is 2.
     */
    public static float computeDivision(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }

    public static String appendStringTwoChars(StringBuilder sb, String prefix, char c1, char c2) {
        sb.append(prefix);
        sb.append(c1);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFourStringsToString(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * The appended number is the value before the increment, so the first call on a fresh counter
     * appends 0.
     */
    public static String appendNextCounter(AtomicInteger counter, StringBuilder sb) {
        sb.append(counter.getAndIncrement());
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String tail) {
        sb.append(parser.getPositionDescription());
        sb.append(tail);
        return sb.toString();
    }

    public static char charAtLexer(int base, int a, int b, JSONLexerBase lexer) {
        return lexer.charAt(base + a + b);
    }

    public static StringBuffer newStringBufferOf(String s) {
        return new StringBuffer().append(s);
    }

    public static char charAtScanner(int base, int a, int b, JSONScanner scanner) {
        return scanner.charAt(base + a + b);
    }

    public static StringBuilder newStringBuilderOf(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    /**
     * Integer math in which a * b can overflow before the division, and the division truncates
     * toward zero. With a=7, b=3, c=2, d=1 the result is 21/2 + 1 = 11. c == 0 throws
     * ArithmeticException.
     */
    public static int computeScaled(int a, int b, int c, int d) {
        return (a * b) / c + d;
    }

    public static StringBuilder visitMethodInsnAndNew(MethodWriter mw, int opcode, String owner, String name, String desc) {
        mw.visitMethodInsn(opcode, owner, name, desc);
        return new StringBuilder();
    }

    /**
     * String.valueOf turns null into "null", so a null s adds 4 instead of throwing.
     */
    public static int lengthPlus(String s, int base) {
        return base + String.valueOf(s).length();
    }

    public static StringBuilder newBuilderOf(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * s must be non-null. The sum and product wrap on int overflow, so the result can be negative.
     */
    public static int hashMix(String s, int mul, int seed) {
        return (s.hashCode() + mul) * seed;
    }

    public static float computeFloatMad(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    public static StringBuilder newBuilderAppendThree(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static Point getDisplaySize(Display display) {
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public static StringBuilder newBuilderAppendFive(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilderWithLong(String a, long b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFrom(String base, String add) {
        return new StringBuilder(base).append(add);
    }

    /**
     * Uses the wall clock, so the result can be negative if the system time moves backwards. The
     * value is boxed into a Long.
     */
    public static Long elapsedSince(long start) {
        return System.currentTimeMillis() - start;
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * int + String is string concatenation, so 3 and "px" give "3px".
     */
    public static String concatIntString(int prefix, String suffix) {
        return prefix + suffix;
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Capacity only sizes the initial buffer; a negative value throws NegativeArraySizeException.
     */
    public static String buildWithCapacity(int capacity, String prefix, int n) {
        return new StringBuilder(capacity).append(prefix).append(n).toString();
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Returns NaN when base^exp + add is negative.
     */
    public static double sqrtPowPlus(double base, double exp, double add) {
        return Math.sqrt(Math.pow(base, exp) + add);
    }

    /**
     * The byte order must be set before asFloatBuffer, because the view fixes its order when
     * created. The passed buffer's own order is changed as a side effect.
     */
    public static FloatBuffer nativeFloatBuffer(ByteBuffer buffer) {
        buffer.order(ByteOrder.nativeOrder());
        return buffer.asFloatBuffer();
    }

    public static String buildCapacityTwo(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    /**
     * Same as nativeFloatBuffer, written as one chain; the order is still set before the view is
     * made.
     */
    public static FloatBuffer floatBufferOf(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static String buildCapacityThree(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /**
     * If k1 equals k2, v2 replaces v1 and the map holds one entry.
     */
    public static HashMap buildMapOfPairs(String k1, String v1, String k2, String v2) {
        HashMap map = new HashMap();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static String buildCapacityFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static float computeMulSub(float a, float b, float c, float d) {
        return (a * b) / c - d;
    }

    /**
     * trim removes leading and trailing characters up to U+0020, so " 12 " becomes "12".
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Single calls are synchronized, but iterating the list still needs a synchronized block on
     * the returned list.
     */
    public static List newSyncList() {
        return Collections.synchronizedList(new ArrayList());
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String appendClassName(Class<?> cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

    /**
     * The same class's simple name is written twice, once on each side of mid.
     */
    public static String appendSimpleNames(Class<?> a, StringBuilder sb, String mid, String tail) {
        sb.append(a.getSimpleName());
        sb.append(mid);
        sb.append(a.getSimpleName());
        sb.append(tail);
        return sb.toString();
    }

    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static String concatStringInt(String prefix, int n) {
        return prefix + n;
    }

    public static void logExceptionString(Exception e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        MDLog.e(tag, sb.toString());
    }

    /**
     * The end index is counted back from the string's end. With "abcdef", delta -1 and start 2 the
     * result is "cde". It throws StringIndexOutOfBoundsException when length + delta is below
     * start or above the length.
     */
    public static String substringFrom(String s, int delta, int start) {
        return s.substring(start, s.length() + delta);
    }

    public static float scaleSumFloat(float a, float b, float c, float d) {
        return (a + b) * c + d;
    }

    public static String concatThreeMixed(String prefix, int n, String suffix) {
        return prefix + n + suffix;
    }

    public static void logException(String tag, Exception e) {
        ErrorReporter.getInstance().report(tag + e);
    }

    public static String concatFourMixed(String p1, int n1, String p2, int n2) {
        return p1 + n1 + p2 + n2;
    }

    public static void logInfoConcat(String prefix, String msg, String tag) {
        MDLog.i(tag, prefix + msg);
    }
}
