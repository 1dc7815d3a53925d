package nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A native-library folder goes first in the loader's path list; path elements are rebuilt (API 26+ form, else the 23 form). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeLibraryInstallerTest {
    static class PathList {
        List<File> nativeLibraryDirectories = new ArrayList<>(Arrays.asList(new File("/app/lib")));
        List<File> systemNativeLibraryDirectories = Arrays.asList(new File("/system/lib"));
        Object[] nativeLibraryPathElements;
    }

    static class NewPathList extends PathList {
        Object[] makePathElements(List<File> dirs) {
            return dirs.toArray();
        }
    }

    static class OldPathList extends PathList {
        Object[] makePathElements(List<File> dirs, File optimized, List<java.io.IOException> suppressed) {
            return dirs.toArray();
        }
    }

    static class Loader extends ClassLoader {
        final PathList pathList;

        Loader(PathList pathList) {
            this.pathList = pathList;
        }
    }

    @Test
    public void folderGoesFirstAndElementsAreRebuilt() throws Throwable {
        File folder = new File(System.getProperty("java.io.tmpdir"));
        Object[] expected = {folder, new File("/app/lib"), new File("/system/lib")};
        Loader modern = new Loader(new NewPathList());
        NativeLibraryInstaller.installNativeLibraryPath(modern, folder);
        assertArrayEquals(expected, modern.pathList.nativeLibraryPathElements);

        // Without the one-argument form the installer falls back to the three-argument one.
        Loader older = new Loader(new OldPathList());
        NativeLibraryInstaller.installNativeLibraryPath(older, folder);
        Object[] elements = older.pathList.nativeLibraryPathElements;
        assertEquals(folder, elements[0]);
        assertEquals(new File("/system/lib"), elements[elements.length - 1]);

        // A missing folder changes nothing.
        Loader untouched = new Loader(new NewPathList());
        NativeLibraryInstaller.installNativeLibraryPath(untouched, new File(folder, "no-such-dir"));
        assertNull(untouched.pathList.nativeLibraryPathElements);
        assertEquals(1, untouched.pathList.nativeLibraryDirectories.size());
    }
}
