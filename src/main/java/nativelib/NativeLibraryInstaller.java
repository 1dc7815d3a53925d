/*
 * Puts a folder at the head of a ClassLoader's native library search path by reflecting into its
 * pathList object. There are three strategies: two rebuild nativeLibraryPathElements from the live
 * nativeLibraryDirectories list using different makePathElements signatures, and one replaces an
 * array-typed nativeLibraryDirectories field. installNativeLibraryPath picks one by SDK level and
 * falls back to another on failure, and every change is made in place on the loader's own objects.
 */
package nativelib;

import android.os.Build;

import com.talvetra.resdownloader.log.MLog;

import app.mls.core.SdkUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明 so库安装，通过反射修改ClassLoader的pathList，将so文件所在目录添加到nativeLibraryDirectories的最前面，
 * 并根据系统版本重建nativeLibraryPathElements，或直接替换nativeLibraryDirectories数组
 */

public final class NativeLibraryInstaller {

        /**
         * 安装so文件，将对应的so文件路径添加到Classloader的pathList中的nativeLibraryDirectories中，
         * 再通过makePathElements(List)重建nativeLibraryPathElements
         * @param loader 对应的classloader
         * @param nativeLibrary so文件所在目录
         * @throws Throwable
         */
        public static void installNativePathElements(ClassLoader loader, File nativeLibrary) throws Throwable {
            Object dexPathList = SdkUtil.findField(loader, "pathList").get(loader);    //利用反射获取宿主类pathlist

            List<File> nativeLibraryDirectories = (List<File>) SdkUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);   //利用pathlist去获取nativeLibraryDirectories
            // The list read from the field is the loader's own object, so these insertions change
            // the field directly. Afterwards it holds the new folder, its earlier entries and then
            // the system folders appended below, and each further call adds to it again.
            nativeLibraryDirectories.add(0, nativeLibrary);     //将so文件路径添加到列表最前面
            List<File> systemNativeLibraryDirectories = (List<File>) SdkUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
            Method makePathElements = SdkUtil.findMethod(dexPathList,
                    "makePathElements", List.class);

            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            // The array returned here replaces nativeLibraryPathElements wholesale; the list
            // passed in has the new folder first.
            Object[] elements = (Object[]) makePathElements.invoke(dexPathList,

                    nativeLibraryDirectories);
            Field pathField = SdkUtil.findField(dexPathList, "nativeLibraryPathElements");
            pathField.setAccessible(true);
            pathField.set(dexPathList, elements);
        }
        /**
         * 安装so文件，将对应的so文件路径添加到Classloader的pathList中的nativeLibraryDirectories中，
         * 再通过makePathElements(List, File, List)重建nativeLibraryPathElements
         * @param loader 对应的classloader
         * @param nativeLibrary so文件所在目录
         * @throws Throwable
         */
        public static void installNativePathWithSystem(ClassLoader loader, File nativeLibrary) throws Throwable {
            Object dexPathList = SdkUtil.findField(loader, "pathList").get(loader);    //利用反射获取宿主类pathlist

            List<File> nativeLibraryDirectories = (List<File>) SdkUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);   //利用pathlist去获取nativeLibraryDirectories
            nativeLibraryDirectories.add(0, nativeLibrary);     //将so文件路径添加到列表最前面
            List<File> systemNativeLibraryDirectories = (List<File>) SdkUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
            // This overload takes an extra File and an IOException list. null is passed for the
            // File, and errors gathered in suppressedExceptions are not examined afterwards.
            Method makePathElements = SdkUtil.findMethod(dexPathList,
                    "makePathElements", List.class, File.class, List.class);

            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            Object[] elements = (Object[]) makePathElements.invoke(dexPathList,

                    nativeLibraryDirectories, null, suppressedExceptions);
            Field pathField = SdkUtil.findField(dexPathList, "nativeLibraryPathElements");
            pathField.setAccessible(true);
            pathField.set(dexPathList, elements);
        }


        /**
         * 安装so文件，将对应的so文件路径添加到Classloader的pathList中的nativeLibraryDirectories数组的最前面
         * @param loader 对应的classloader
         * @param nativeLibrary so文件所在目录
         * @throws Throwable
         */
        public static void installNativePathDirect(ClassLoader loader, File nativeLibrary) throws Throwable {
            Object dexPathList = SdkUtil.findField(loader, "pathList").get(loader);    //利用反射获取宿主类pathlist

            File[] nativeLibraryDirectories = new File[]{nativeLibrary};
            Field systemLibraryDirField = SdkUtil.findField(dexPathList, "nativeLibraryDirectories");
            Object[] o = (Object[]) systemLibraryDirField.get(dexPathList);
            // Builds an array of the field's own component type, one slot longer: with old [A, B]
            // the result is [nativeLibrary, A, B]. The cast needs the field to be an array; if it
            // is not, the exception propagates out of installNativeLibraryPath.
            Object[] newFiles = (Object[]) Array.newInstance(o.getClass().getComponentType(), o.length + 1);
            System.arraycopy(nativeLibraryDirectories, 0, newFiles, 0, nativeLibraryDirectories.length);
            //将本地文件数组添加到newfile中，这样newFile[0]为新文件，之后为原有文件
            System.arraycopy(o, 0, newFiles, nativeLibraryDirectories.length, o.length);
            // Only nativeLibraryDirectories is replaced here, and nativeLibraryPathElements is
            // left as it was.
            systemLibraryDirField.set(dexPathList, newFiles);
        }


        /**
         * Synchronized on the class so that concurrent installs do not interleave their edits to
         * the shared path objects.
         */
        public static synchronized void installNativeLibraryPath(ClassLoader loader, File nativeLibrary) throws Throwable {
            // A null or missing folder is logged and ignored rather than thrown.
            if (nativeLibrary == null || !nativeLibrary.exists()) {
                MLog.e("SDKResource", "installNativeLibraryPath, folder %s is illegal", nativeLibrary);
                return;
            }
            //API 25的预览版本以及25以上使用nativeLibraryPathElements的方式
            boolean usePathElements = false;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                int previewSdkInt = 1;
                try {
                    previewSdkInt = Build.VERSION.PREVIEW_SDK_INT;
                } catch (Throwable ignored) {
                }
                // On API 25, a preview build (nonzero PREVIEW_SDK_INT) uses the path-element
                // strategy. If the field cannot be read, previewSdkInt stays 1 and the build is
                // treated as a preview.
                usePathElements = previewSdkInt != 0;
            }
            // For example, SDK 24 or a released SDK 25 goes to installNativePathWithSystem and
            // falls back to installNativePathDirect, while SDK 26 or a 25 preview goes to
            // installNativePathElements and falls back to installNativePathWithSystem. A failure
            // in the fallback itself propagates to the caller.
            if (!usePathElements && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                try {
                    installNativePathWithSystem(loader, nativeLibrary);
                } catch (Throwable e) {
                    MLog.e("SDKResource",
                            "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14", Build.VERSION.SDK_INT,
                            e.getMessage());
                    installNativePathDirect(loader, nativeLibrary);
                }

            } else {
                try {
                    installNativePathElements(loader, nativeLibrary);
                } catch (Throwable e) {
                    MLog.e("SDKResource",
                            "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Build.VERSION.SDK_INT,
                            e.getMessage());
                    installNativePathWithSystem(loader, nativeLibrary);
                }
            }
        }

    }
