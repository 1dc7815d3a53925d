package com.luck.picture.lib.ud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import c0.b.a.e_2;
import c0.b.a.f;
import c0.b.a.j_2;

import com.google.gson.reflect.TypeToken;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import app.mls.core.ScriptFunction;
import e.r.a.a.bridge.CropEngine;
import media.util.MediaMapper;
import app.media.util.c;

import androidx.appcompat.app.AppCompatActivity;
import k.n.a.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.luaj.vm2.Globals;

import u.m_2;
import u.r.b.l_2;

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
                    @LuaBridge.Type(value = l_2.class, typeArgs = {List.class, m_2.class})
            }))
    public static void getPicture(Globals globals, int maxNum, boolean needCrop, ScriptFunction callback) {
        // Every entry point returns silently, callback untouched, unless globals.n is an
        // ScriptEngine.
        Object context = globals.n;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        e.r.a.a.r0.h_2 helper = e.r.a.a.r0.h_2.a(((app.mls.ScriptEngine) context).context);

        PictureSelectionConfig config = PictureSelectionConfig.a();
        config.a = 1;
        config.m = config.m;
        PictureSelectionConfig.O0 = e.r.a.a.v0.a.b.a;
        // When j is 1 the limit is forced to 1. Otherwise maxNum is used as given, so maxNum 9
        // gives 9.
        config.k = (config.j == 1) ? 1 : maxNum;
        PictureSelectionConfig.P0 = needCrop ? null : new CropEngine();
        e.r.a.a.y0.m_2<LocalMedia> listener = new e.r.a.a.y0.m_2<LocalMedia>() {
            @Override
            public void onCancel() {
                callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {
                callback.invoke(Boolean.TRUE, MediaMapper.toMediaMaps(arrayList));
            }
        };
        // When Z() holds, nothing is opened and the callback is never invoked.
        if (e.q.b.a.c.l.e.b.Z()) {
            return;
        }
        Activity activity = helper.b();
        Objects.requireNonNull(activity, "Activity cannot be null");
        config.v0 = true;
        config.x0 = false;
        // The listener is stored in a static field, so a later call replaces the listener of an
        // earlier one still open.
        PictureSelectionConfig.S0 = listener;
        // O0 was just assigned and a is 1, so this throws only if that assigned value is null.
        if (PictureSelectionConfig.O0 == null && config.a != 3) {
            throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
        }
        Intent intent = new Intent(activity, PictureSelectorSupporterActivity.class);
        activity.startActivity(intent);
        // The transition must follow startActivity to apply to the activity just started.
        activity.overridePendingTransition(PictureSelectionConfig.R0.a().a, R.anim.ps_anim_fade_in);
    }

    /**
     * 选择视频
     */
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(value = l_2.class, typeArgs = {List.class, m_2.class})
            }))
    public static void getVideo(Globals globals, ScriptFunction callback) {
        Object context = globals.n;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        e.r.a.a.r0.h_2 helper = e.r.a.a.r0.h_2.a(((app.mls.ScriptEngine) context).context);
        PictureSelectionConfig config = PictureSelectionConfig.a();
        config.a = 2;
        config.m = 0;
        PictureSelectionConfig.O0 = e.r.a.a.v0.a.b.a;

        e.r.a.a.y0.m_2<LocalMedia> listener = new e.r.a.a.y0.m_2<LocalMedia>() {
            @Override
            public void onCancel() {
                callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {
                callback.invoke(Boolean.TRUE, MediaMapper.toMediaMaps(arrayList));
            }
        };
        if (e.q.b.a.c.l.e.b.Z()) {
            return;
        }
        Activity activity = helper.b();
        Objects.requireNonNull(activity, "Activity cannot be null");
        Objects.requireNonNull(listener, "OnResultCallbackListener cannot be null");
        config.v0 = true;
        config.x0 = false;
        PictureSelectionConfig.S0 = listener;
        if (PictureSelectionConfig.O0 == null && config.a != 3) {
            throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
        }
        Intent intent = new Intent(activity, PictureSelectorSupporterActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(PictureSelectionConfig.R0.a().a, R.anim.ps_anim_fade_in);
    }

    /**
     * 开启相机
     */
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(value = l_2.class, typeArgs = {String.class, m_2.class})
            }))
    public static void startCamera(Globals globals, ScriptFunction callback) {
        Object context = globals.n;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        e.r.a.a.r0.h_2 helper = e.r.a.a.r0.h_2.a(((app.mls.ScriptEngine) context).context);
        PictureSelectionConfig config = PictureSelectionConfig.a();
        config.a = 1;
        config.b = true;
        config.D0 = false;
        config.K = false;
        config.L = false;
        config.M = false;

        e.r.a.a.y0.m_2<LocalMedia> listener = new e.r.a.a.y0.m_2<LocalMedia>() {
            @Override
            public void onCancel() {
                callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {
                callback.invoke(Boolean.TRUE, MediaMapper.toMediaMaps(arrayList));
            }
        };
        if (e.q.b.a.c.l.e.b.Z()) {
            return;
        }
        Activity activity = helper.b();
        Objects.requireNonNull(activity, "Activity cannot be null");
        config.v0 = true;
        config.x0 = false;
        PictureSelectionConfig.S0 = listener;

        FragmentManager host = null;
        // Only activities of type g or k_2 supply a FragmentManager. Any other Activity makes the
        // next line throw.
        if (activity instanceof AppCompatActivity) {
            host = ((AppCompatActivity) activity).getSupportFragmentManager();
        } else if (activity instanceof k_2) {
            host = ((k_2) activity).getSupportFragmentManager();
        }
        Objects.requireNonNull(host, "FragmentManager cannot be null");
        String tag = PictureOnlyCameraFragment.m;
        Fragment fragment = host.findFragmentByTag(tag);
        // A fragment already registered under the camera tag goes through its own transaction
        // before a new one is added under the same tag.
        if (fragment != null) {
            k.n.a.a fragmentTransactionCompat = new k.n.a.a(host);
            fragmentTransactionCompat.h(fragment);
            fragmentTransactionCompat.e();
        }
        e.q.b.a.c.l.e.b.T(host, tag, new PictureOnlyCameraFragment());
    }

    /**
     * 压缩图片
     */
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(name = "source", value = String.class),
                    @LuaBridge.Type(value = l_2.class, typeArgs = {String.class, m_2.class})
            }))
    public static void startCompress(Globals globals, String source, ScriptFunction callback) {
        Object context = globals.n;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }

        Context appContext = ((app.mls.ScriptEngine) context).context;
        j_2.a builder = new j_2.a(appContext);
        // Exactly one source is queued, at index 0. A null source is still queued.
        builder.f.add(new c0.b.a.h_2(builder, source, 0));
        builder.b = 100;
        // 生成压缩后的文件名
        builder.c = new c0.b.a.l_2() {
            @Override
            public String a(String file) {
                // The extension is taken from the last dot onward, e.g. "x.png" keeps ".png". With
                // no dot, ".jpg" is used.
                int dot = file.lastIndexOf(".");
                String ext = dot != -1 ? file.substring(dot) : ".jpg";
                return c.c("CMP_") + ext;
            }
        };
        // 如果是 gif 文件就不进行压缩
        builder.e = new c0.b.a.b() {
            @Override
            public boolean apply(String path) {
                // Paths for which j0 holds and d0 does not are accepted before the extension test.
                if (e.q.b.a.c.l.e.b.j0(path) && !e.q.b.a.c.l.e.b.d0(path)) {
                    return true;
                }
                // GIF files are rejected whatever the case of the extension, e.g. ".GIF".
                return !path.toLowerCase().endsWith(".gif");
            }
        };
        builder.d = new c0.b.a.k_2() {
            @Override
            public void a(String src, File dst) {
                // The callback may be null when Lua passed nil, so both outcomes check it.
                if (callback != null) {
                    callback.invoke(src, Boolean.TRUE, dst.getAbsolutePath());
                }
            }

            @Override
            public void b(String src, Throwable throwable) {
                if (callback != null) {
                    callback.invoke(src, Boolean.FALSE, null);
                }
            }

            @Override
            public void onStart() {}
        };
        j_2 compressor = new j_2(builder, null);
        Context builderContext = builder.a;
        List<e_2> providers = compressor.f;
        // Each provider is run on AsyncTask's serial executor, one at a time in queue order, and
        // removed once submitted, leaving the list empty.
        if (providers != null && providers.size() != 0) {
            Iterator<e_2> iterator = compressor.f.iterator();
            while (iterator.hasNext()) {
                e_2 provider = iterator.next();
                AsyncTask.SERIAL_EXECUTOR.execute(new f(compressor, builderContext, provider));
                iterator.remove();
            }
        } else {
            // Without providers the failure is reported through d with an empty source, so the Lua
            // callback receives "" and false.
            c0.b.a.k_2 compressListener = compressor.d;
            if (compressListener != null) {
                compressListener.b("", new NullPointerException("image file cannot be null"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(name = "position", value = Integer.class),
                    @LuaBridge.Type(name = "imageList", value = List.class)
            }))
    public static void startPreview(Globals globals, int position, ArrayList<Map<String, String>> list) {
        Object context = globals.n;
        if (!(context instanceof app.mls.ScriptEngine)) {
            return;
        }
        e.r.a.a.r0.h_2 helper = e.r.a.a.r0.h_2.a(((app.mls.ScriptEngine) context).context);
        PictureSelectionConfig config = PictureSelectionConfig.a();
        config.L = false;
        PictureSelectionConfig.O0 = e.r.a.a.v0.a.b.a;
        PictureSelectionConfig.T0 = new e.r.a.a.y0.c() {
        };
        // Lua positions start at 1, so position 1 becomes index 0.
        int index = position - 1;
        ArrayList<LocalMedia> medias = null;
        if (list != null && list.size() > 0) {
            medias = new ArrayList<>(list.size());
            for (Map<String, String> map : list) {
                LocalMedia media = new LocalMedia();
                media.c = map.get("path");
                String widthString = map.get("width");
                // A missing width or height becomes 0. A non-numeric value throws
                // NumberFormatException.
                media.r = widthString != null ? Integer.parseInt(widthString) : 0;
                String heightString = map.get("height");
                media.s = heightString != null ? Integer.parseInt(heightString) : 0;
                medias.add(media);
            }
        }
        if (e.q.b.a.c.l.e.b.Z()) {
            return;
        }
        Activity activity = helper.b();
        Objects.requireNonNull(activity, "Activity cannot be null");
        // Images are converted before these checks, so a bad size string fails even when the
        // preview is not opened.
        if (PictureSelectionConfig.O0 == null && config.a != 3) {
            throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
        }
        // A null or empty image list throws here, after the activity check.
        if (medias == null || medias.size() == 0) {
            throw new NullPointerException("preview data is null");
        }
        Intent intent = new Intent(activity, PictureSelectorTransparentActivity.class);
        // The preview list is shared and static. It is emptied and refilled before launch, so only
        // this call's images are shown.
        ArrayList previewList = e.r.a.a.c1.a.b;
        if (previewList.size() > 0) {
            previewList.clear();
        }
        previewList.addAll(medias);
        intent.putExtra("com.luck.picture.lib.external_preview", true);
        intent.putExtra("com.luck.picture.lib.mode_type_source", 2);
        intent.putExtra("com.luck.picture.lib.current_preview_position", index);
        intent.putExtra("com.luck.picture.lib.external_preview_display_delete", true);

        // Launch from the fragment when helper.b still holds one, otherwise from the activity.
        Fragment fragment = (helper.b != null) ? helper.b.get() : null;
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
        if (config.L) {
            activity.overridePendingTransition(R.anim.ps_anim_fade_in, R.anim.ps_anim_fade_in);
        } else {
            activity.overridePendingTransition(PictureSelectionConfig.R0.a().a, R.anim.ps_anim_fade_in);
        }
    }
}
