/*
 * Exposes image picking, video picking, camera capture, image compression and image preview to Lua
 * scripts as static bridge functions. Each function takes the Android context from the script
 * engine held in Globals, configures PictureSelector or Luban, and returns at once. Results reach
 * Lua later through the ScriptFunction callback. Gallery, video and camera share one result
 * listener, so Lua gets false on cancel, or true with converted media maps on a result.
 * Compression reports the source, a success flag and the output path for each file, while preview
 * turns Lua maps of path, width and height into LocalMedia before opening the viewer.
 */
package com.luck.picture.lib.ud;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import app.media.select.GlideImageEngine;
import app.media.select.ImageCropEngine;
import app.mls.core.ScriptFunction;
import media.util.MediaMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true, isSingleton = true)
public class LTImageProcessor {

    static {
        new TypeToken<ArrayList<LocalMedia>>() {
        }.getType();
    }

    /**
     * 选择图片
     */
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(name = "maxNum", value = Integer.class),
                    @LuaBridge.Type(name = "needCrop", value = Boolean.class),
                    @LuaBridge.Type(value = Function1.class, typeArgs = {List.class, Unit.class})
            }))
    public static void getPicture(Globals globals, int maxNum, boolean needCrop, ScriptFunction callback) {
        // Every entry point returns silently, callback untouched, unless globals.engine is an
        // ScriptEngine.
        Object context = globals.engine;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        // In single selection the limit is forced to 1. Otherwise maxNum is used as given, so
        // maxNum 9 gives 9. A rapid repeat call opens nothing and never invokes the callback.
        PictureSelector.create(((app.mls.ScriptEngine) context).context).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.INSTANCE)
                .setMaxSelectNum(maxNum)
                .setCropEngine(needCrop ? new ImageCropEngine() : null)
                .forResult(resultListener(callback));
    }

    /** Reports a pick to Lua: false on cancel, true and the media maps on a result. */
    private static OnResultCallbackListener<LocalMedia> resultListener(ScriptFunction callback) {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onCancel() {
                // A cancel passes only the flag, so the Lua callback receives a single argument.
                callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {
                // A result passes true followed by the list that MediaMapper builds from the
                // chosen items.
                callback.invoke(Boolean.TRUE, MediaMapper.INSTANCE.toMediaMaps(arrayList));
            }
        };
    }

    /**
     * 选择视频
     */
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(value = Function1.class, typeArgs = {List.class, Unit.class})
            }))
    public static void getVideo(Globals globals, ScriptFunction callback) {
        Object context = globals.engine;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        // Only the image engine is set here, so the selection limit and cropping stay at whatever
        // the library uses.
        PictureSelector.create(((app.mls.ScriptEngine) context).context).openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideImageEngine.INSTANCE)
                .forResult(resultListener(callback));
    }

    /**
     * 开启相机
     */
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(value = Function1.class, typeArgs = {String.class, Unit.class})
            }))
    public static void startCamera(Globals globals, ScriptFunction callback) {
        // The camera uses the same resultListener as the gallery, so Lua receives the same cancel
        // flag or flag-plus-media-maps form here too.
        Object context = globals.engine;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        // The camera opens as a fragment inside the caller's activity, which must be a
        // FragmentActivity; the library removes one left from before.
        PictureSelector.create(((app.mls.ScriptEngine) context).context).openCamera(SelectMimeType.ofImage())
                .forResult(resultListener(callback));
    }

    /**
     * 压缩图片
     */
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(name = "source", value = String.class),
                    @LuaBridge.Type(value = Function1.class, typeArgs = {String.class, Unit.class})
            }))
    public static void startCompress(Globals globals, String source, ScriptFunction callback) {
        Object context = globals.engine;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }

        // Luban's ignoreBy counts kilobytes, so files of 100 KB or less are returned uncompressed;
        // larger ones still pass through the filter below.
        Context appContext = ((app.mls.ScriptEngine) context).context;
        // Exactly one source is queued; each runs on AsyncTask's serial executor.
        Luban.with(appContext)
                .load(source)
                .ignoreBy(100)
                // 生成压缩后的文件名
                .setRenameListener(file -> {
                    // The extension comes from the last dot, so photo.png gives .png and a name
                    // without a dot gets .jpg; the new name is CMP_ plus the date-based name from
                    // DateUtils plus that extension.
                    int dot = file.lastIndexOf(".");
                    String ext = dot != -1 ? file.substring(dot) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + ext;
                })
                // 如果是 gif 文件就不进行压缩
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Local image paths are accepted before the extension test.
                        if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                            return true;
                        }
                        // Returning false leaves the file uncompressed; the comparison ignores
                        // case, so a.GIF is skipped just like a.gif, while a.jpg returns true and
                        // is compressed.
                        return !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(String src, File dst) {
                        // The bridge wrapper passes null when Lua gave nil, hence the check; Lua
                        // receives the source, true and the absolute output path.
                        if (callback != null) {
                            callback.invoke(src, Boolean.TRUE, dst.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String src, Throwable throwable) {
                        if (callback != null) {
                            // A failure reports the source with false and a nil path, so Lua can
                            // tell which input failed.
                            callback.invoke(src, Boolean.FALSE, null);
                        }
                    }
                })
                .launch();
    }

    @SuppressWarnings("unchecked")
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(name = "position", value = Integer.class),
                    @LuaBridge.Type(name = "imageList", value = List.class)
            }))
    public static void startPreview(Globals globals, int position, ArrayList<Map<String, String>> list) {
        Object context = globals.engine;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        // Lua positions start at 1 and the viewer's start at 0, so position 1 opens index 0 and
        // position 3 opens index 2.
        int index = position - 1;
        ArrayList<LocalMedia> medias = null;
        // A null or empty list leaves medias null.
        if (list != null && list.size() > 0) {
            medias = new ArrayList<>(list.size());
            for (Map<String, String> map : list) {
                LocalMedia media = new LocalMedia();
                media.setPath(map.get("path"));
                String widthString = map.get("width");
                // A missing width or height becomes 0; a present but non-numeric value such as
                // 640px throws NumberFormatException out of this call.
                media.setWidth(widthString != null ? Integer.parseInt(widthString) : 0);
                String heightString = map.get("height");
                media.setHeight(heightString != null ? Integer.parseInt(heightString) : 0);
                medias.add(media);
            }
        }
        // Images are converted before the library's checks, so a bad size string fails even when
        // the preview is not opened. A null or empty image list makes the library throw.
        PictureSelector.create(((app.mls.ScriptEngine) context).context).openPreview()
                .setImageEngine(GlideImageEngine.INSTANCE)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    // Both preview events are no-ops: a deletion is not reported back to Lua and a
                    // long-press download returns false.
                    @Override
                    public void onPreviewDelete(int position) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(index, true, medias);
    }
}
