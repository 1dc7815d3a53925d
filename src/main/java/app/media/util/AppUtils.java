/*
 * Static helpers for the media and camera screens: view animations, keyboard and toast handling,
 * lenient number and string parsing, bitmap conversion, camera preview-size discovery, sticker
 * package loading and reading one value out of an APK's signing block. Several methods read
 * resources through the application context held by AppContext, so that context must be set before
 * they run. A few static fields hold process-wide state: the preferences handle, the cached
 * preview sizes, and the last toast time and text. The APK path runs readApkChannelId, then
 * findApkSigningBlock, then parseSigningBlockEntries. The mask path is loadMaskModel, which turns
 * a package folder into a MaskModel whose sticker list also carries generated lookup, mask and
 * distortion stickers.
 */
package app.media.util;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.ListGroupFilter;
import project.android.imageprocessing.filter.colour.NormalFilter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.core.graphics.BlendModeCompat;

import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.CameraHelper;
import com.core.glcore.util.JsonUtil;
import com.core.glcore.util.PreferenceUtil;
import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mediasdk.bean.RecorderInitConfig;
import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.recorder.model.Photo;
import com.momo.mcamera.filtermanager.filterext.BitmapBlendFilter;
import com.momo.mcamera.mask.BeautyFace;
import com.momo.mcamera.mask.LookUpModel;
import com.momo.mcamera.mask.Mask;
import com.momo.mcamera.mask.MaskModel;
import com.momo.mcamera.mask.Sticker;
import com.momo.mcamera.mask.bean.EffectFilterItem;

import app.camera.core.PictureSizeComparator;
import app.camera.core.PreviewSizeComparator;
import app.camera.core.VideoSizeComparator;
import app.gl.Size;
import app.util.model.DecryptException;
import app.util.model.Pair;
import app.util.MiscUtils;
import app.media.picture.core.config.SelectionConfig;
import app.media.picture.core.thread.MainThreadHelper;
import app.context.AppContext;
import app.errorlog.ErrorReporter;
import app.net.util.DeviceIdUtil;
import sdk.record.ui.common.FaceGroup;
import sticker.media.ResultCallback;
import app.effect.timeline.HideAnimationListener;
import app.mask.tip.FaceFiles;
import app.media3.DownloadManager;
import androidx.core.graphics.BlendModeColorFilterCompat;
import app.beauty.filter2.OverlayGroupFilter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Never instantiated in the shown code; every member is static, so its fields act as process-wide
 * state shared by all callers.
 */
public class AppUtils {

    public static String savedText;
    /** The media SDK app id the player and recorder setups give; the video API sends it. */
    public static String appId;
    /**
     * Volatile so a config published on one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile RecorderInitConfig recorderInitConfig;
    public static boolean enabled;
    public static ResultCallback<Object> resultCallback;
    public static List<Photo> photos;

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        // Reads the application resources' display metrics; getNavigationBarHeight subtracts this
        // height from the real display height.
        DisplayMetrics displayMetrics = getDisplayMetrics2();
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = getDisplayMetrics2();
        return displayMetrics.widthPixels;
    }


    public static SharedPreferences sharedPrefs;

    public static SharedPreferences getPictureSharedPreferences(Context context) {
        // Created lazily once and kept in the static field, so the context passed on the first
        // call is the one used and later contexts are ignored.
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("PictureSpUtils",
                    Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    /**
     * Builds a user-agent of the form prefix/pronoun/version Android/code/mdVersion (model;
     * Android release; Gapps 0 or 1; lang_COUNTRY; 1; manufacturer). Example: pronoun "x", code
     * 12, version "3.1", mdVersion 5, release 13 and locale en_US give ".../x/3.1 Android/12/5
     * (Model; Android 13; Gapps 0; en_US; 1; Maker)".
     */
    public static String buildUserAgent(String clientUAPronoun, int clientUACode, String clientVersion, int clientMDVersion) {

        StringBuffer result = new StringBuffer();
        result.append("CosmosVideo/");
        result.append(clientUAPronoun);
        result.append("/");
        result.append(clientVersion);
        result.append(" ");
        result.append("Android");
        result.append("/");
        result.append(clientUACode);
        result.append("/");
        result.append(clientMDVersion);
        result.append(" ");
        result.append("(");
        String androidOSVersion = Build.MODEL;
        String oriTerminalUA = "unknown";
        // An empty model becomes "unknown"; a model with control or non-ASCII characters is
        // URL-encoded so the header stays printable ASCII, and falls back to "unknown" if encoding
        // throws.
        if (!TextUtils.isEmpty(androidOSVersion)) {
            if (hasUnsafeChars(androidOSVersion)) {
                try {
                    androidOSVersion = URLEncoder.encode(androidOSVersion,
                            "UTF-8");
                } catch (Exception e) {
                    androidOSVersion = oriTerminalUA;
                }
            }
        } else {
            androidOSVersion = oriTerminalUA;
        }
        result.append(new StringBuilder().append(androidOSVersion).append(";").toString());
        result.append(" ");

        result.append("Android " + Build.VERSION.RELEASE + ";");
        result.append(" ");

        boolean isInstalledGoogleService = false;
        // Loading succeeds only if that class is on the classpath; any Throwable, including
        // NoClassDefFoundError, leaves the flag at 0.
        try {
            // 判断是否有gooole原生包
            Class.forName("com.google.android.maps.MapActivity");
            isInstalledGoogleService = true;
        } catch (Throwable e1) {
        }
        result.append(new StringBuilder().append("Gapps ").append(isInstalledGoogleService ? 1 : 0).append(";").toString());
        result.append(" ");
        String clientLanguage = Locale.getDefault().getLanguage() + "_"
                + Locale.getDefault().getCountry();
        result.append(clientLanguage + ";");
        result.append(" ");
        // The density field is always the fixed text "1", not a value read from the display.
        String clientDensity = "1";
        result.append(clientDensity + "; ");
        String clientEmiCode = Build.MANUFACTURER;
        String oriEmiCode = "unknow manufacturer";
        // Handled like the model, except that an empty manufacturer gets its own placeholder while
        // an encoding failure falls back to "unknown".
        if (TextUtils.isEmpty(clientEmiCode)) {
            clientEmiCode = oriEmiCode;
        } else if (hasUnsafeChars(clientEmiCode)) {
            try {
                clientEmiCode = URLEncoder.encode(clientEmiCode,
                        "UTF-8");
            } catch (Exception e) {
                clientEmiCode = oriTerminalUA;
            }
        }
        result.append(clientEmiCode);
        result.append(")");

        try {
            // Round-trips the text through default-charset bytes and UTF-8; for ASCII text the
            // result is unchanged, and result.toString() is also what is returned if this throws.
            return new String(result.toString().getBytes(), "UTF-8");
        } catch (Exception ex) {

        }

        return result.toString();
    }


    /**
     * Difference between the real display height, read by reflection on Display.getRealMetrics,
     * and the usable height from the resource metrics. Example: real 2400 px and usable 2280 px
     * give 120. If reflection fails the height stays 0, the expression becomes getScreenHeight()
     * minus itself, and 0 is returned.
     */
    public static int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        WindowManager windowMgr = (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowMgr.getDefaultDisplay();
        DisplayMetrics disPlayMetrics = new DisplayMetrics();
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(disp, disPlayMetrics);
            navigationBarHeight = disPlayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (navigationBarHeight > 0 ? navigationBarHeight : getScreenHeight()) - getScreenHeight();
    }



    /**
     * 进入3D动画的同时，使用了美颜效果
     */
    public static boolean has3dStickerWithBeauty(MaskModel maskModel) {
        // True only when at least one of big-eye, thin-face, smoothing or whitening is above zero
        // and at least one sticker has layer type "3d"; a null model, null sticker list or missing
        // beauty settings give false.
        boolean result = false;
        if (maskModel == null || maskModel.getStickers() == null) {
            return false;
        }
        BeautyFace mBeautyFace = maskModel.getBeautyFace();
        if (mBeautyFace != null) {
            if (mBeautyFace.getBigEyeValue() > 0 || mBeautyFace.getThinFaceValue() > 0 || mBeautyFace.getSkinSmoothingValue() > 0
                    || mBeautyFace.getSkinWhitenValue() > 0) {
                for (Sticker sticker : maskModel.getStickers()) {
                    if (TextUtils.equals(sticker.getLayerType(), "3d")) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }


    public static void fadeOut(View view) {
        // Fades from opaque to transparent over 300 ms; fillAfter keeps the final transparent
        // state drawn after the animation ends, while the view's visibility flag is not changed.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setStartTime(300);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    public static void slideDownWithListener(View view, View parentView) {
        // Moves the view down by its own height over 500 ms, ending just below where it started;
        // the listener is built with parentView rather than the animated view.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new HideAnimationListener(parentView));
        view.startAnimation(animation);
    }


    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) AppContext.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token; with nothing focused there is no token, so
        // the call does nothing.
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    /**
     * Reports whether the face's pack URL is in the download manager's in-progress set, reading
     * that set under the manager's lock so the check is ordered with other code holding the same
     * lock.
     */
    public static boolean isFaceCached(MomentFace face) {
        if (face == null) {
            return false;
        }
        DownloadManager manager = DownloadManager.getInstance();
        synchronized (manager.lock) {
            return manager.downloading.contains(face.zipUrl);
        }
    }



    /** True when face has a pack to download and its files are not on disk yet. */
    public static boolean isDownloadable(MomentFace face) {
        return face != null && !android.text.TextUtils.isEmpty(face.zipUrl) && !faceFileExists(face);
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    } // api29
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }  // api30
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }  // api33

    /**
     * Reads a[0] first, so an empty array throws ArrayIndexOutOfBoundsException; maxOrDefault
     * covers the empty case.
     */
    public static int max(int... a) {
        int m = a[0];
        for (int i = 1; i < a.length; i++)
            if (a[i] > m) m = a[i];
        return m;
    }

    /**
     * Skips every element equal to exclude; an empty array, or one where all elements are
     * excluded, gives Integer.MIN_VALUE. Example: {3, 7, 7} with exclude 7 gives 3.
     */
    public static int maxExcluding(int[] a, int exclude) {
        int m = Integer.MIN_VALUE;
        for (int value : a) if (value != exclude && value > m) m = value;
        return m;
    }

    /**
     * Same empty-array rule as max: a[0] is read before the loop.
     */
    public static int min(int... a) {
        int m = a[0];
        for (int i = 1; i < a.length; i++)
            if (a[i] < m) m = a[i];
        return m;
    }

    /** The largest value, or def for an empty array. */
    public static int maxOrDefault(int[] a, int def) {
        return a.length == 0 ? def : max(a);
    }

    /** The smallest value, or def for an empty array. */
    public static int minOrDefault(int[] a, int def) {
        return a.length == 0 ? def : min(a);
    }

    /**
     * Mirror of maxExcluding, returning Integer.MAX_VALUE when nothing remains. Example: {0, 4, 2}
     * with exclude 0 gives 2.
     */
    public static int minExcluding(int[] a, int exclude) {
        int m = Integer.MAX_VALUE;
        for (int value : a) if (value != exclude && value < m) m = value;
        return m;
    }



    /**
     * 字符串有不安全的字符而导致存取出现异常
     */
    public static boolean hasUnsafeChars(String str) {
        // Any char at or below 31 (control characters) or at or above 127 (DEL and everything
        // outside ASCII) counts as unsafe; null or empty text gives false. Example: "Pixel 7"
        // gives false, a name with an accented letter gives true.
        boolean hasUnsafeChar = false;
        if (!TextUtils.isEmpty(str)) {
            char[] sourceCh = str.toCharArray();
            for (char c : sourceCh) {
                if (c <= 31 || c >= 127) {
                    return true;
                }
            }
        }
        return hasUnsafeChar;
    }

    /*
    * 创建渐变动画
    * */
    public static Animation createAlphaAnimation(float from, float to, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }


    /**
     * Chains a pass-through NormalFilter, then the overlay, then the lookup blend; either bitmap
     * is left out when null or already recycled, so two null bitmaps give a group holding only
     * NormalFilter.
     */
    public static BasicFilter createBlendFilterGroup(Bitmap lutRes, Bitmap overlay) {
        List<BasicFilter> mubList = new ArrayList<>();
        mubList.add(new NormalFilter());
        if (overlay != null && !overlay.isRecycled()) {
            OverlayGroupFilter overlayGroupFilter = new OverlayGroupFilter();
            overlayGroupFilter.setOverlay(overlay);
            mubList.add(overlayGroupFilter);
        }
        if (lutRes != null && !lutRes.isRecycled()) {
            BitmapBlendFilter bitmapBlendFilter = new BitmapBlendFilter();
            bitmapBlendFilter.setBlendBitmap(lutRes);
            mubList.add(bitmapBlendFilter);
        }
        return new ListGroupFilter(mubList);
    }


    /**
     * create a slide animation that moves the view up from the bottom of its parent.
     */
    public static Animation createSlideLeftAnimation(long duration) {
        Animation outAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outAnimation.setDuration(duration);
        return outAnimation;
    }

    /*
     * create a scale animation around the center of the view.
     */
    public static Animation createScaleAnimation(float from, float to, long duration) {
        // Pivots at half the view's width and height, and scales X and Y by the same from and to
        // values.
        Animation outAnimation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        outAnimation.setDuration(duration);
        return outAnimation;
    }


    /**
     * create a slide animation that slides down and hides the related child view .
     */
    public static Animation createSlideDownAnimation(long duration) {
        // Starts at the view's own position and ends one parent height lower, which carries the
        // view out of the parent's bounds.
        Animation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(duration);
        return animation;
    }



    public static Animation combineAnimations(Animation... animations) {
        // AnimationSet(false) lets each child keep its own interpolator; null entries are skipped,
        // so an all-null call yields an empty set.
        AnimationSet animationSet = new AnimationSet(false);
        for (Animation animation : animations) {
            if (animation != null) animationSet.addAnimation(animation);
        }
        return animationSet;
    }


    /**
     * Reads a sticker package folder into a MaskModel and fills in absolute paths. Returns null
     * when the folder is missing, when the params file yields empty text, or when parsing throws.
     * Every lookup filter, mask and distortion also becomes a generated sticker inserted at index
     * 0, so the last generated one ends up first: lookups L1, L2, mask M1 and distortion D1 give
     * D1, M1, L2, L1, then the stickers from the file.
     */
    public static MaskModel loadMaskModel(Context context, File dir) {
        if (!dir.exists()) {
            return null;
        }
        MaskModel maskModel;
        // params.txt is preferred; params.json is tried only when the .txt file is absent, not
        // when it is present but empty.
        String path = dir.getPath() + "/params.txt";
        if (!MiscUtils.fileExists(path)) {
            path = dir.getPath() + "/params.json";
        }
        String jsonStr = JsonUtil.getInstance().jsonStringFromFile(context, path);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                maskModel = JsonUtil.getInstance().fromJson(jsonStr, MaskModel.class);
            } catch (Throwable e) {
                MDLog.printErrStackTrace("VideoFaceUtils", e);
                return null;
            }
            // Gives an empty list so the add(0, ...) calls and the final loop below never see
            // null.
            if (maskModel.getStickers() == null) {
                maskModel.setStickers(new ArrayList<Sticker>());
            }
            if (!TextUtils.isEmpty(maskModel.getSound())) {
                maskModel.setSoundPath(dir.getPath() + "/" + maskModel.getSound());
            }
            maskModel.setFolderPath(dir.getPath());

            final List<LookUpModel> lookUpModels = maskModel.getLookUpFilters();
            if (lookUpModels != null) {
                for (LookUpModel lookUpModel : lookUpModels) {
                    // Each lookup image is expected at folder/lookupFolder/lookup.png.
                    lookUpModel.setLookupPath(dir.getPath() + "/" + lookUpModel.getFolder() + "/lookup.png");
                    Sticker sticker = new Sticker();
                    sticker.setStickerType("FACE_LOOK_UP_TYPE");
                    sticker.setTriggerType(lookUpModel.getTriggerType());
                    sticker.setLookUpModel(lookUpModel);
                    sticker.setHiddenTriggerType(lookUpModel.getHiddenTriggerType());
                    maskModel.getStickers().add(0, sticker);
                }
            }
            List<Mask> masks = maskModel.getMasks();
            if (masks != null) {
                for (Mask item : masks) {
                    // Each mask's own metadata.json supplies its landmarks; the parsed object is
                    // used only for that field.
                    path = dir.getPath() + "/" + item.getFolder() + "/metadata.json";
                    jsonStr = JsonUtil.getInstance().jsonStringFromFile(context, path);
                    Mask configMask = JsonUtil.getInstance().
                            fromJson(jsonStr, Mask.class);
                    //检测贴图的配置文件，如果没有点位信息，不加入released sticker 列表
                    if (configMask == null || configMask.landmarks == null) {
                        continue;
                    }
                    item.landmarks = configMask.landmarks;
                    // The texture follows the same layout, folder/maskFolder/texture.png.
                    item.setTexturePath(dir.getPath() + "/" + item.getFolder() + "/texture.png");
                    Sticker sticker = new Sticker();
                    sticker.setStickerType("FACE_MASK_TYPE");
                    sticker.setTriggerType(item.getTriggerType());
                    sticker.setHiddenTriggerType(item.getHiddenTriggerType());
                    sticker.setMask(item);
                    maskModel.getStickers().add(0, sticker);
                }
            }
            List<Mask> lMasks = maskModel.getDistortionList();
            if (lMasks != null) {
                for (Mask item : lMasks) {
                    path = dir.getPath() + "/" + item.getFolder() + "/";
                    Sticker sticker = new Sticker();
                    sticker.setTriggerType(item.getTriggerType());
                    sticker.setHiddenTriggerType(item.getHiddenTriggerType());
                    sticker.setMask(item);
                    maskModel.getStickers().add(0, sticker);
                    // These three model-wide values are overwritten on each pass, so with several
                    // distortions the last one's strength, second strength and type are kept.
                    maskModel.setFaceScale(item.getStrength());
                    maskModel.setFaceFacialFeatureScale(item.getStrengthB());
                    maskModel.setWrapType(item.getType());
                }
            }
            if (maskModel.getAdditionalInfo() != null) {
                boolean isUseBodyLand = maskModel.getAdditionalInfo().isBodyDetectEnable();
                // Sets a static flag on BodyLandHelper; it is not reset here when a package has no
                // additional info, so an earlier value stays in effect.
                BodyLandHelper.setUseBodyLand(isUseBodyLand);
            }
            // Runs after all insertions, so generated stickers get the frame rate and folder path
            // too.
            for (Sticker sticker : maskModel.getStickers()) {
                sticker.setFrameRate(maskModel.getFrameRate());
                sticker.setImageFolderPath(dir.getPath());
                if (!TextUtils.isEmpty(sticker.getLayerType()) && sticker.getLayerType().equals("3d")) {
                    // The 3D engine path is the package folder's parent, not the folder itself.
                    maskModel.setXengineEsPath(dir.getParent());
                }
                if (sticker.getAdditionalInfo() != null) {
                    int soundPitchShift = sticker.getAdditionalInfo().getSoundPitchShift();
                    // Zero means no shift; a later sticker with a non-zero shift overrides an
                    // earlier one.
                    if (soundPitchShift != 0) {
                        maskModel.setSoundPitchMode(soundPitchShift);
                    }
                }
            }
            if (maskModel.getEffectList() != null) {
                for (EffectFilterItem effectFilterItem : maskModel.getEffectList()) {
                    effectFilterItem.setImageFolderPath(dir.getPath());
                }
            }
        } else {
            return null;
        }
        return maskModel;
    }


    /**
     * Cache for getSupportedPreviewSizes2; null or empty makes the next call rebuild it.
     */
    public static List<Size> supportedResolutions;


    public static Size selectMatchingSize(Context context, Size viewSize, int sensorOrientation, float zoomFactor) {
        // Uses the cached or freshly probed preview sizes and lets CameraHelper choose among them
        // for the view size, sensor orientation and zoom.
        List<Size> supportedSizes = getSupportedPreviewSizes2(context);
        return CameraHelper.seletecMatchSize(supportedSizes, viewSize, sensorOrientation, zoomFactor);
    }



    public static void setTopDrawable(TextView textView, int drawableId) {
        Resources resources = AppContext.context.getResources();
        Drawable topDrawable = resources.getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
        // first; here they come from its minimum size.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    /**
     * Returns "invalid" when the Wi-Fi state permission is missing, when any call throws (a null
     * manager or connection info included), or when the reported value is one of the placeholders
     * checked below; otherwise the reported value is returned, an empty string included.
     */
    public static String getMacAddress2(Context context) {
        try {
            int permission = context.checkSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                String mac = wInfo.getMacAddress();
                if (!mac.isEmpty()) {
                    // 获取与当前Wi-Fi设置相关联的MAC地址是 02:00:00:00:00:00，这不是一个有效的MAC地址，而是专门用于指示系统级限制的占位符。
                    if (mac.equals("02:00:00:00:00:00") || mac.equals("00:00:00:00:00:00") || mac.equals("")) {
                        return "invalid";
                    }
                }
                return mac;
            } else {
                return "invalid";
            }
        } catch (Exception e) {
            return "invalid";
        }


    }


    /**
     * 显示的渐变动画
     */
    public static void fadeIn(View view) {
        // Opposite of fadeOut: alpha 0 to 1 over 300 ms, with fillAfter keeping the view opaque
        // afterwards.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setStartTime(300);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }


    /**
     * Writes the bitmap as JPEG at quality 100. The same File is returned whether or not writing
     * worked; failures go to ErrorReporter, and the stream is closed in finally even after a
     * failed compress.
     */
    public static File saveBitmapToFile(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            ErrorReporter.getInstance().report(e);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ErrorReporter.getInstance().report(e);
                }
            }
        }
        return file;
    }


    /**
     * Slides the view up from the bottom of its parent.
     *
     * @param isV the view to animate
     */
    public static void slideLeft(View isV) {
        // Same motion as createSlideLeftAnimation with a fixed 300 ms duration, started at once.
        TranslateAnimation mXAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mXAnimation.setDuration(300);
        isV.startAnimation(mXAnimation);
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        // Null in gives null out, so callers can pass an optional bitmap; otherwise the JPEG is
        // encoded in memory at quality 100.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    public static ObjectAnimator createScaleXYAnimator(View v, float from, float to) {
        // Builds but does not start an animator that scales both axes together; the caller sets
        // duration and calls start().
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, from, to);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to);
        return ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
    }



    public static void showKeyboard(Activity activity, View view) {
        // The view is made focusable and given focus first because showSoftInput attaches the
        // keyboard to the focused view; SHOW_FORCED keeps it open until it is closed explicitly.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED, null);
    }

    /**
     * Throttle state for showToast: when the current one-second window opened, and the text of the
     * last toast shown on the main thread.
     */
    public static long lastToastTime = 0;
    public static String lastToastText = null;

    /**
     * A toast is dropped only when under 1000 ms have passed since lastToastTime and the text
     * equals the last shown text. Example: "A" at 0 ms is shown and opens a window; "A" at 500 ms
     * is dropped; "B" at 500 ms is shown without moving lastToastTime; "A" at 1200 ms is shown and
     * opens a new window.
     */
    public static void showToast(Context context, String text) {
        final long current = System.currentTimeMillis();
        boolean shouldShow = (current - lastToastTime) >= 1000;
        if (shouldShow) {
            lastToastTime = current;
        }
        if (!shouldShow && TextUtils.equals(text, lastToastText)) {
            return;
        }

        // Throws NullPointerException if the selection config singleton is null, before any toast
        // is made.
        Objects.requireNonNull(SelectionConfig.getInstance());
        // The application context means the toast holds no reference to the calling activity.
        Context applicationContext = context.getApplicationContext();

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT);
            toast.show();
            // The shown toast is also handed to VdsAgent.
            VdsAgent.showToast(toast);
            lastToastText = text;
        } else {
            // Off the main thread the toast is posted through the shared main-thread handler;
            // lastToastText is not updated on this path.
            ToastRunnable runnable = new ToastRunnable(context, text);
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                runnable.run();
            } else {
                MainThreadHelper.handler.post(runnable);
            }
        }
    }
    public static ObjectAnimator createTranslateScaleAnimator(View v, float translateYFrom, float translateYTo, float scaleFrom, float scaleTo) {
        // Animates vertical translation and uniform scale in one animator; not started here.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translateYFrom, translateYTo);
        PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleFrom, scaleTo);
        PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleFrom, scaleTo);
        return ObjectAnimator.ofPropertyValuesHolder(v, pvhY, pvhSY, pvhSX);
    }

    public static boolean hasMultipleFormatSpecifiers(String str) {
        // Counts matches of a percent sign followed by non-percent characters up to a digit, and
        // reports two or more. Example: "%1$s of %2$s" matches "%1" and "%2" and gives true; "%d
        // items" has no digit after the sign and gives false; "%.2f" matches once.
        Pattern pattern = Pattern.compile("%[^%]*\\d");
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count >= 2;
    }


    public static ObjectAnimator createTranslateYAnimator(View v, float from, float to) {
        // Single-property animator on TRANSLATION_Y; the caller starts it.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from, to);
        return ObjectAnimator.ofPropertyValuesHolder(v, pvhX);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }



    public static boolean faceFileExists(MomentFace faceBean) {
        boolean chartFileExist = false;
        // Only checks that the face's folder from FaceFiles.faceDir exists, not what it contains.
        final File file = FaceFiles.faceDir(faceBean);
        if (file.exists())  chartFileExist = true;
        return chartFileExist;
    }



    /**
     * Closes each non-null argument in order, ignoring IOException so one failing close does not
     * stop the rest; other exception types still propagate.
     */
    public static void closeAllQuietly(Closeable ...closeables){
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }

    }



    /**
     * Parses the trimmed toString; null, blank or non-numeric input gives 0.0. Example: " 3.5 "
     * gives 3.5.
     */
    public static double toDouble(Object value) {
        double d = 0d;
        if (value != null) {
            try {
                d = Double.parseDouble(value.toString().trim());
            } catch (Exception ex) {
            }
        }
        return d;
    }

    public static void closeQuietly(Closeable closeable) {
        // Single-argument form of closeAllQuietly with the same rules.
        closeAllQuietly(closeable);
    }

    /**
     * Drops everything from the last dot on before parsing, so "12.9" gives 12 and "-3.7" gives
     * -3, truncating rather than rounding. Null input, text that still fails to parse such as
     * "1.2.3" (which leaves "1.2"), and values beyond int range all give 0.
     */
    public static int toInt(Object value) {
        int iv = 0;
        if (value != null) {
            try {
                String sv = value.toString().trim();
                if (!sv.contains(".")) {
                    iv = Integer.parseInt(sv);
                } else {
                    iv = Integer.parseInt(sv.substring(0, sv.lastIndexOf(".")));
                }
            } catch (Exception ex) {
            }
        }
        return iv;
    }

    /**
     * Returns null until the view has a non-zero size, or when either target dimension is not
     * positive; otherwise draws the view into a new ARGB bitmap of the requested size, clipping
     * whatever falls outside it.
     */
    public static Bitmap captureViewBitmap(View scrollView, int bitmapWidth, int bitmapHeight, int scrollTopY, int scrollBottomY) {
        int snapWidth = scrollView.getWidth();
        int snapHeight = scrollView.getHeight();
        if (snapWidth <= 0 || snapHeight <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // CLEAR mode ignores the color and wipes every pixel to transparent.
        canvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.CLEAR);

        canvas.translate(-scrollTopY, -scrollBottomY);
        scrollView.draw(canvas);

        // Detaches the bitmap from the canvas so only the returned reference holds it.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Same parsing as toInt but with long range, so "9999999999.5" gives 9999999999.
     */
    public static long toLong(Object value) {
        long l = 0;
        if (value != null) {
            try {
                String sv = value.toString().trim();
                if (!sv.contains(".")) {
                    l = Long.parseLong(sv);
                } else {
                    l = Long.parseLong(sv.substring(0, sv.lastIndexOf(".")));
                }
            } catch (Exception ex) {
            }
        }
        return l;
    }

    /**
     * Locates the APK Signing Block, which sits directly before the ZIP central directory, and
     * returns it with its file offset. It finds the end-of-central-directory record, reads the
     * directory offset from it, checks the 16-byte magic just before that offset, then reads the
     * whole block and confirms its two size fields agree. Too-small files and a missing record
     * raise IOException; layout checks raise DecryptException.
     */
    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel apkF)
            throws IOException, DecryptException {
        final long fileSize = apkF.size();
        // A ZIP comment is at most 65535 bytes and the record without comment is 22 bytes, which
        // bounds the backward search.
        final int commentLengthLimit = 0xffff;
        final int eocdSizeWithoutComment = 22;

        if (fileSize < eocdSizeWithoutComment) {
            throw new IOException(
                    "APK too small for ZIP End of Central Directory (EOCD) record");
        }
        long eocdStartOffset = fileSize - eocdSizeWithoutComment;
        long eocdRecordOffset = -1;
        int eocdCommentLength = 0;
        // Steps back one byte at a time from the last place the record could start. A signature
        // match counts only if the comment-length field at offset 20 equals the distance c
        // scanned, so signature bytes inside a comment are not taken for the record. Example: a
        // 10000-byte file with a 10-byte comment is found at c = 10, offset 9968.
        for (int c = 0; c <= Math.min(eocdStartOffset, commentLengthLimit); ++c) {
            final long eocdOffset = eocdStartOffset - c;
            final ByteBuffer eocdSignature = ByteBuffer.allocate(4);
            apkF.position(eocdOffset);
            apkF.read(eocdSignature);
            eocdSignature.order(ByteOrder.LITTLE_ENDIAN);
            if (eocdSignature.getInt(0) == 0x06054b50) {
                final ByteBuffer strLength = ByteBuffer.allocate(2);
                apkF.position(eocdOffset + 20);
                apkF.read(strLength);
                strLength.order(ByteOrder.LITTLE_ENDIAN);
                final int commentLength = strLength.getShort(0);
                if (commentLength == c) {
                    // We have found the EOCD record
                    eocdRecordOffset = eocdOffset;
                    eocdCommentLength = commentLength;
                    break;
                }
            }
        }

        if (eocdRecordOffset < 0) {
            throw new IOException("ZIP End of Central Directory (EOCD) record not found");
        }
        // Read the ZIP Central Directory offset from the EOCD record to find where the APK
        // Signing Block ends.
        final ByteBuffer zipCDOffsetBuf = ByteBuffer.allocate(4);
        final int zipCDOffsetField = 4;

        // The directory offset is the 4-byte field at offset 16 of the record, which lies
        // commentLength + 2 + 4 bytes before the file end. Example: 10000 bytes with a 10-byte
        // comment reads from 9984, which is 9968 + 16.
        apkF.position(apkF.size() - eocdCommentLength - 2 - zipCDOffsetField);
        apkF.read(zipCDOffsetBuf);
        zipCDOffsetBuf.order(ByteOrder.LITTLE_ENDIAN);
        long zipCdStartOffset = zipCDOffsetBuf.getInt(0);
        // A smaller offset cannot fit a block of at least 32 bytes: the leading 8-byte size plus
        // the 24-byte footer.
        if (zipCdStartOffset < 32) {
            throw new DecryptException("APK too small for APK Signing Block. ZIP Central Directory offset: " + zipCdStartOffset);
        }
        // Now can check for the "APK Sig Block 42" - magic bytes before the ZIP CD.
        String APK_SIG_BLOCK_MAGIC_LO = "APK Sig Block 42";
        int magicLength = APK_SIG_BLOCK_MAGIC_LO.length();
        final ByteBuffer magicBuf = ByteBuffer.allocate(24);

        // Reads the 24-byte footer ending at the directory: an 8-byte size at index 0 and the two
        // 8-byte halves of the magic at 8 and 16.
        apkF.position(zipCdStartOffset - magicLength - 8);
        apkF.read(magicBuf);
        magicBuf.order(ByteOrder.LITTLE_ENDIAN);
        long sigBlockSize;
        long apkSigBlockMagicHi = 0x3234206b636f6c42L;
        // The low half is built from the first eight bytes of the magic text, read little-endian
        // to match the footer buffer.
        long apkSigBlockMagicLo = ByteBuffer.wrap(APK_SIG_BLOCK_MAGIC_LO.getBytes()).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
        if (magicBuf.getLong(8) != apkSigBlockMagicLo || magicBuf.getLong(16) != apkSigBlockMagicHi) {
            throw new DecryptException("No APK Signing Block before ZIP Central Directory");
        }
        // Read and compare size fields
        sigBlockSize = magicBuf.getLong(0);
        // The size counts everything after the leading size field, so it must cover at least the
        // 24-byte footer, and adding 8 must still fit in an int.
        if (sigBlockSize < magicBuf.capacity() || sigBlockSize > Integer.MAX_VALUE - 8) {
            throw new DecryptException("APK Signing Block size out of range: " + sigBlockSize);
        }
        // Calculate the total size of the APK Signing Block including the leading size field.
        int totalSize = (int) (sigBlockSize + 8);
        // Determine where the APK Signing Block must start
        long apkSigBlockOffset = zipCdStartOffset - totalSize;
        if (apkSigBlockOffset < 0) {
            throw new DecryptException("APK Signing Block offset out of range: " + apkSigBlockOffset);
        }
        // Now to fill the final result with the APK Signing Block itself:
        ByteBuffer apkSigBlock;

        // Example: a footer size of 4096 gives totalSize 4104, so the block is read from
        // directoryOffset - 4104 up to the directory.
        apkF.position(apkSigBlockOffset);
        apkSigBlock = ByteBuffer.allocate(totalSize);
        apkF.read(apkSigBlock);
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
        // Check that the initial size field is the same as the last one.
        long apkSigBlockSize2 = apkSigBlock.getLong(0);
        if (apkSigBlockSize2 != sigBlockSize) {
            throw new DecryptException("APK Signing Block sizes in header and footer do not match: " +
                    apkSigBlockSize2 + " vs " + sigBlockSize);
        }

        // The buffer is little-endian with its position left where the read stopped;
        // parseSigningBlockEntries works from capacity and absolute positions and restores the
        // position afterwards.
        return new Pair<ByteBuffer, Long>(apkSigBlock, apkSigBlockOffset);
    }

    /**
     * Reads to end of stream in 4 KB chunks, closes the stream after the loop, and decodes with
     * the platform default charset.
     */
    public static String readStreamToString(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4 * 1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        return new String(bos.toByteArray());
    }  // 将 InputStream 转换为 String

    /**
     * Splits a signing block into id-to-value buffers. Entries lie between the leading 8-byte size
     * and the 24-byte footer; each is an 8-byte length, a 4-byte id and length - 4 value bytes.
     * Example: length 12 gives an id and an 8-byte value, and the next entry starts 20 bytes
     * later. Values are slices sharing the block's storage, a later duplicate id replaces the
     * earlier one, and the map keeps file order.
     */
    public static Map<Integer, ByteBuffer> parseSigningBlockEntries(ByteBuffer block) throws DecryptException {
        if (block.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        // A 32-byte block has start equal to end and yields an empty map; anything shorter than 32
        // bytes is rejected.
        int end = block.capacity() - 24;
        int start = 8;

        if (end < start) {
            throw new IllegalArgumentException("end < start: " + end + " < " + start);
        }
        int capacity = block.capacity();
        if (end > block.capacity()) {
            throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
        }
        ByteBuffer contents;
        int originalLimit = block.limit();
        int originalPosition = block.position();
        // The slice is taken under a temporary limit and position, and finally restores the
        // caller's limit and position even if slicing throws.
        try {
            block.position(0);
            block.limit(end);
            block.position(start);
            contents = block.slice();
            contents.order(block.order());
        } finally {
            block.position(0);
            block.limit(originalLimit);
            block.position(originalPosition);
        }
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        int entryCount = 0;
        while (contents.hasRemaining()) {
            entryCount++;
            if (contents.remaining() < 8) {
                throw new DecryptException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long lenLong = contents.getLong();
            // An entry must at least hold its 4-byte id; lengths above int range are rejected
            // before the cast.
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                throw new DecryptException("APK Signing Block entry #" + entryCount + " size out of range: " + lenLong);
            }
            int len = (int) lenLong;

            int nextEntryPos = contents.position() + len;
            // Rejects lengths running past the entries region, which also keeps nextEntryPos
            // inside it.
            if (len > contents.remaining()) {
                throw new DecryptException("APK Signing Block entry #" + entryCount + " size out of range: " + len + ", available: " + contents.remaining());
            }
            Integer id = contents.getInt();
            int valueLen = len - 4;

            if (valueLen < 0) {
                throw new IllegalArgumentException("size: " + valueLen);
            }
            // Same limit-then-slice step as above, bounded to this entry's value.
            int oldLimit = contents.limit();
            int position = contents.position();
            int limit = position + valueLen;
            if (limit < position || limit > oldLimit) {
                throw new BufferUnderflowException();
            }
            contents.limit(limit);
            ByteBuffer value;
            try {
                value = contents.slice();
                value.order(contents.order());
                contents.position(limit);
            } finally {
                contents.limit(oldLimit);
            }
            result.put(id, value);
            // Jumps by the declared length from just after the length field, so the next read
            // starts at the next entry.
            contents.position(nextEntryPos);
        }

        return result;
    }

    /**
     * Returns "" for null, since the NullPointerException from toString is caught, and for any
     * object whose toString throws.
     */
    public static String toStringSafe(Object obj) {
        String s = "";
        try {
            s = obj.toString();
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Returns the first face whose id equals faceId, searching only groups whose id equals
     * faceTabId. Returns null if there is no such face.
     */
    public static MomentFace findMomentFace(List<FaceGroup> dataList, String faceTabId, String faceId) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        for (FaceGroup moment : dataList) {
            // Ids are compared with equals called on the group's and face's own id, so those must
            // be non-null; the first match in list order wins.
            if (moment.id.equals(faceTabId)) {
                List<MomentFace> faceList = moment.faces;
                if (faceList != null) {
                    for (MomentFace face : faceList) {
                        if (face.id.equals(faceId)) {
                            return face;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Scales each axis on its own, so the aspect ratio changes when the ratios differ; e.g.
     * 200x100 to 100x100 gives factors 0.5 and 1.0. Filtering is on, and the original bitmap is
     * not recycled here.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Takes milliseconds, drops the part below a second, then prints mm:ss. Example: 125000 gives
     * 125 s, that is 2 min 5 s, "02:05". Minutes are not capped at 59, so one hour gives "60:00".
     */
    public static String formatDuration(int duration){
        StringBuilder stringBuilder = new StringBuilder();
        duration = duration/1000;
        int min = duration/60;
        int sec = duration%60;
        if (min < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(min);
        stringBuilder.append(":");
        if(sec < 10){
            stringBuilder.append("0");
        }
        stringBuilder.append(sec);
        return stringBuilder.toString();
    }




    /**
     * Returns preview sizes from three sources in order: the in-memory cache, the "w,h" lines
     * saved in default preferences under key "3", and a live query of cameras 0 and 1 that is then
     * saved. The result is null when the cameras cannot be opened; an empty list read from
     * preferences is returned but makes the next call look again.
     */
    public static List<Size> getSupportedPreviewSizes2(Context cxt) {
        if (supportedResolutions != null && !supportedResolutions.isEmpty()) {
            return supportedResolutions;
        }
        List<Size> sizes = new ArrayList<Size>();
        boolean success = false;
        String value = PreferenceUtil.getDefault(cxt).getString(Integer.toString(3), null);
        if (value != null) {
            try {
                BufferedReader bfReader =
                        new BufferedReader(
                                new InputStreamReader(
                                        new ByteArrayInputStream(
                                                value.getBytes(Charset.forName("utf8"))),
                                        Charset.forName("utf8")));
                try {
                    String str;
                    try {
                        while ((str = bfReader.readLine()) != null) {
                            String[] items = str.split(",");
                            // Lines without exactly two comma-separated fields are skipped; a
                            // number that fails to parse ends the loop but keeps the sizes read so
                            // far, and the read still counts as a success.
                            if (items.length == 2) {
                                int w = Integer.parseInt(items[0]);
                                int h = Integer.parseInt(items[1]);
                                sizes.add(new Size(w, h));
                            }
                        }
                    } catch (Exception e) {
                        MDLog.e("Camera", "Read camera support resolution failed !!!" + e.toString());
                    }
                } finally {
                    bfReader.close();
                }
                success = true;
            } catch (Exception e) {
                MDLog.e("Camera", "Read camera support resolution failed !!!" + e.toString());
            }
        }

        if (!success) {
            try {
                // Opens back and front cameras by index; any failure, including a device with only
                // one camera, makes the whole probe null.
                Camera backCamera = Camera.open(0);
                Camera.Parameters parameters = backCamera.getParameters();
                List<Camera.Size> previewSizelist = parameters.getSupportedPreviewSizes();
                backCamera.release();
                Collections.sort(previewSizelist, new PreviewSizeComparator());
                Camera frontCamera = Camera.open(1);
                parameters = frontCamera.getParameters();
                List<Camera.Size> frontSizelist = parameters.getSupportedPreviewSizes();
                frontCamera.release();
                Collections.sort(frontSizelist, new PictureSizeComparator());
                List<Camera.Size> list = new ArrayList<Camera.Size>();
                // Keeps back-camera sizes that the front camera also supports, in the back
                // camera's sorted order.
                for (Camera.Size size : previewSizelist) {
                    for (Camera.Size frontSize : frontSizelist) {
                        if (size.width == frontSize.width && size.height == frontSize.height) {
                            list.add(size);
                        }
                    }
                }

                for (Camera.Size item : list) {
                    sizes.add(new Size(item.width, item.height));
                }
                Collections.sort(list, new VideoSizeComparator());
            } catch (Throwable t) {
                sizes = null;
            }

            // only cache the sizes when the cameras could be queried
            if (sizes != null) {
                StringBuilder builder = new StringBuilder();
                for (Size vs : sizes) {
                    // One "w,h" line per size with CRLF endings; readLine accepts them on the next
                    // load.
                    builder.append(vs.width + "," + vs.height + "\r\n");
                }
                PreferenceUtil.getEditor(cxt).
                        putString(Integer.toString(3),
                                builder.toString()).
                        commit();
            }
        }

        // Cached even when null or empty; both cases make the next call rebuild.
        supportedResolutions = sizes;
        {
            String logCameraSupportRes = null;
            if (sizes != null && !sizes.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0, n = sizes.size(); i < n; ++i) {
                    Size size = sizes.get(i);
                    if (size != null) {
                        builder.append(size.width).append("x").append(size.height).append("\n");
                    }
                }
                logCameraSupportRes = builder.toString();
            }
            if (logCameraSupportRes != null && logCameraSupportRes.length() > 0) {

            }
        }
        return supportedResolutions;
    }

    public static int getColorById(int id){
        return AppContext.context.getResources().getColor(id);
    }

    public static ColorFilter getColorFilter(Context context, @ColorRes int filterColorRes) {
        int color = context.getColor(filterColorRes);
        // SRC_ATOP keeps the drawn content's alpha and replaces its color with the resource color.
        return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP);
    }

    public static int getDimensionPixelSize2(int resId) {
        return AppContext.context.getResources().getDimensionPixelSize(resId);
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return AppContext.context.getResources().getDisplayMetrics();
    }

    public static Drawable getDrawableById(int id){
        return AppContext.context.getResources().getDrawable(id);
    }


    public static int dpToPx(float dp) {
        // Converts with the current density and rounds to the nearest pixel; at density 3.0, 16 dp
        // gives 48 px and 0.5 dp gives 2 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics2()));
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Returns "main" when the process name equals the package name, the text after the first
        // colon for a secondary process such as "pkg:push" giving "push", and "" otherwise. The
        // name comes from the running-process list, with /proc/pid/cmdline as a fallback.
        final int pid = android.os.Process.myPid();
        String processName = "";
        if (context != null && pid > 0) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // 方法1：ActivityManager.getRunningAppProcesses()
            ActivityManager.RunningAppProcessInfo process = null;
            try {
                for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                    if (processInfo.pid == pid) {
                        process = processInfo;
                        break;
                    }
                }
            } catch (Exception e) {
            }
            if (process != null) {
                processName = process.processName;
            } else {
                // 方法2：/proc/pid/cmdline
                FileInputStream in = null;
                // Reads at most 128 bytes and cuts the name at the first zero or negative byte,
                // which ends it at the NUL terminator that follows the name in cmdline.
                final int BUFFER_LEN = 128;
                byte[] buffer = new byte[BUFFER_LEN];
                try {
                    in = new FileInputStream("/proc/" + pid + "/cmdline");
                    int len = in.read(buffer);
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            if (buffer[i] > 128 || buffer[i] <= 0) {
                                len = i;
                                break;
                            }
                        }
                        processName = new String(buffer, 0, len);
                    }
                } catch (Exception e) {
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        if (TextUtils.equals(processName, context.getPackageName())) {
            return "main";
        }
        // indexOf(":") > 0 skips names that begin with a colon.
        if (processName != null && processName.contains(":") && processName.indexOf(":") > 0) {
            return processName.substring(processName.indexOf(":") + 1);
        }
        return "";
    }

    /**
     * Finds the signing block, splits it into entries and decodes the entry with the fixed id
     * below as UTF-8. Any IOException or DecryptException, or a missing entry, gives null; the
     * channel and the file are both closed in finally.
     */
    public static String readApkChannelId(File sourceApk) {

        RandomAccessFile raf = null;
        FileChannel fc = null;
        Map<Integer, ByteBuffer> mResult = null;
        try {
            raf = new RandomAccessFile(sourceApk, "r");
            fc = raf.getChannel();
            Pair<ByteBuffer, Long> result = findApkSigningBlock(fc);
            mResult = parseSigningBlockEntries(result.first);
        } catch (IOException e) {

        } catch (DecryptException e) {

        } finally {
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (IOException e) {

            }

            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {

            }
        }
        byte[] textByteBuffer = null;
        int apkChannelType = 0x71777777;
        if (mResult != null) {
            ByteBuffer mByteBuffer = mResult.get(apkChannelType);
            if (mByteBuffer != null) {
                // The value is a slice of the block buffer, so its bytes are copied from the
                // backing array using arrayOffset plus its position and limit.
                byte[] array = mByteBuffer.array();
                int arrayOffset = mByteBuffer.arrayOffset();
                textByteBuffer = Arrays.copyOfRange(array, arrayOffset + mByteBuffer.position(), arrayOffset + mByteBuffer.limit());
            }
        }
        String channelId = null;
        if (textByteBuffer != null) {
            try {
                channelId = new String(textByteBuffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return channelId;
    }

    /**
     * Prefers mmcblk1 when its type file exists and reads "sd"; only when that file is absent does
     * it try mmcblk0 with type "mmc". Returns the first line of the matching cid file, or "" when
     * no device matches or reading throws.
     */
    public static String getSdCardCid() {
        String cid = "";
        try {
            if (new File("/sys/block/mmcblk1/device/type").exists()) {
                Boolean isSdCard = readFirstLine("/sys/block/mmcblk1/device/type").toLowerCase().contentEquals("sd");
                if (isSdCard) {
                    cid = readFirstLine("/sys/block/mmcblk1/device/cid");
                }
            } else {
                if (new File("/sys/block/mmcblk0/device/type").exists()) {
                    Boolean isSdCard = readFirstLine("/sys/block/mmcblk0/device/type").toLowerCase().contentEquals("mmc");
                    if (isSdCard) {
                        cid = readFirstLine("/sys/block/mmcblk0/device/cid");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cid;
    }

    /**
     * Returns null for an empty file; the reader is closed even when readLine throws.
     */
    private static String readFirstLine(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    public static boolean isEmptyIntArray(int [] array){
        return false;
    }

    public static boolean isPositive(int input) {
        return input > 0;
    }

    public static boolean isNonZero(int input) {
        return input != 0;
    }

    /**
     * 获取uniqueId
     */
    public static String getUniqueId(Context context) {
        // Any exception from the device-id helper yields the literal "Error".
        try {
            return DeviceIdUtil.INSTANCE.getDeviceId2();
        } catch (Exception e) {
            return "Error";
        }
    }

}
