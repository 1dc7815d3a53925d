/*
 * Keeps a float strength for each named beauty effect, keyed by the string constants below,
 * alongside a set holding the same ten keys. The constructor sets every strength to 0.0. Callers
 * read a strength with getValue, or with valueOrDefault, which prefers an explicitly supplied
 * value.
 */
package app.media3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BeautyParams {

    // 大眼
    public static final String BIG_EYE = "big_eye";
    // 瘦脸
    public static final String THIN_FACE = "thin_face";
    // 磨皮
    public static final String SKIN_SMOOTH = "skin_smooth";
    // 美白
    public static final String SKIN_WHITENING = "skin_whitening";
    // 红润
    public static final String SKIN_RUDDY = "skin_ruddy";
    // 锐化
    public static final String SKIN_SHARPEN = "skin_sharpen";
    // 亮眼
    public static final String EYE_BRIGHTEN = "eye_brighten";
    // 牙齿美白
    public static final String TEETH_WHITEN = "teeth_whiten";
    // 去眼袋
    public static final String REMOVE_POUCH = "remove_pouch";
    // 去法令纹
    public static final String REMOVE_NASOLABIAL_FLOADS = "remove_nasolabial_floads";

    /**
     * Public and not final, so callers can change entries or replace the whole map; getValue copes
     * with missing keys in either case.
     */
    public Map<String, Float> values = new HashMap<>();
    /**
     * The reference is final, but the set itself can still be changed.
     */
    public final Set<String> keys;

    public BeautyParams() {
        values.put(BIG_EYE,0.0f);
        values.put(THIN_FACE,0.0f);
        values.put(SKIN_SMOOTH, 0.0f);
        values.put(SKIN_WHITENING, 0.0f);
        values.put(SKIN_RUDDY, 0.0f);
        values.put(SKIN_SHARPEN, 0.0f);
        values.put(EYE_BRIGHTEN, 0.0f);
        values.put(TEETH_WHITEN, 0.0f);
        values.put(REMOVE_POUCH, 0.0f);
        values.put(REMOVE_NASOLABIAL_FLOADS, 0.0f);
        keys = new HashSet<>();
        keys.add(BIG_EYE);
        keys.add(THIN_FACE);
        keys.add(SKIN_SMOOTH);
        keys.add(SKIN_WHITENING);
        keys.add(SKIN_RUDDY);
        keys.add(SKIN_SHARPEN);
        keys.add(EYE_BRIGHTEN);
        keys.add(TEETH_WHITEN);
        keys.add(REMOVE_POUCH);
        keys.add(REMOVE_NASOLABIAL_FLOADS);
    }
    
    /**
     * A negative v means no override; for example, -1 with THIN_FACE returns the stored strength,
     * and 0.5 returns 0.5.
     */
    public final float valueOrDefault(float v, String key){
        if (v >= 0) {
            return v;
        } else {
            return getValue(key);
        }
    }

    /**
     * An unknown key reads as 0.0, the same as an unset effect, rather than failing on unboxing a
     * null.
     */
    public float getValue(String key){
        Float r = values.get(key);
        if(r == null){
            return 0.0f;
        }
        return r;
    }
}
