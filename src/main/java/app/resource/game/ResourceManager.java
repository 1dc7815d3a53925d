package app.resource.game;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.base.Md5Utils;

/**
 * The game resources the pages download: the keys of the downloads under way, the check of a
 * downloaded file and its save.
 */
public class ResourceManager {
    public static volatile ResourceManager instance;

    /** Keys (hashed resource urls) of the downloads under way. */
    public final Set<String> pendingDownloads = ConcurrentHashMap.newKeySet();

    /** The resource's rule is the md5 of its file: a missing file or another md5 fails the check. */
    public void checkFile(File file, GameResource resource) throws IOException {
        if (!file.isFile()) {
            throw new SaveException("no file " + file);
        }
        if (!Md5Utils.md5(Files.readAllBytes(file.toPath())).equalsIgnoreCase(resource.rule)) {
            throw new SaveException("check failed: " + resource.url);
        }
    }

    /** The file is already in place; an archive to extract is unzipped beside it and removed. The resource is then ready. */
    public void saveResource(String url, GameResource resource, File file, boolean extract, DownloadCallback callback) throws IOException {
        if (extract) {
            File dir = file.getParentFile();
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file.toPath()))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File out = new File(dir, entry.getName());
                    if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        throw new IOException("entry outside the folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        Files.copy(zip, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            file.delete();
        }
        resource.ready = true;
    }
}
