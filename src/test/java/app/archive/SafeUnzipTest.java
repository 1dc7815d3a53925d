package app.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Safe unzip: entries are extracted, and an entry that would land outside the target folder is refused. */
public class SafeUnzipTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                if (namesAndContents[i + 1] != null) {
                    out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void extractWritesEntriesAndNomediaMarker() throws Exception {
        File out = temp.newFolder("out");
        StreamUtils.extract(out.getPath(), new ByteArrayInputStream(zip("dir/", null, "dir/a.txt", "alpha", "b.txt", "beta")));

        assertEquals("alpha", read(new File(out, "dir/a.txt")));
        assertEquals("beta", read(new File(out, "b.txt")));
        assertTrue(new File(out, "dir/.nomedia").exists());
    }

    @Test
    public void extractRefusesEntriesThatEscapeTheFolder() throws Exception {
        File parent = temp.newFolder("parent");
        File out = new File(parent, "out");
        out.mkdirs();
        // "../" is refused by prefix, "x/../../" by the canonical-path check, and a sibling
        // folder that shares the folder's name as a prefix ("out2") by the trailing separator.
        for (String evil : new String[]{"../evil.txt", "x/../../evil.txt", "x/../../out2/evil.txt"}) {
            try {
                StreamUtils.extract(out.getPath(), new ByteArrayInputStream(zip(evil, "bad")));
                fail("accepted " + evil);
            } catch (IllegalArgumentException expected) {
                assertEquals("unsecurity zipfile!", expected.getMessage());
            }
        }
        assertFalse(new File(parent, "evil.txt").exists());
        assertFalse(new File(parent, "out2/evil.txt").exists());
    }

    @Test
    public void unzipExtractsFileAndRefusesEscapingEntry() throws Exception {
        File archive = temp.newFile("good.zip");
        try (FileOutputStream out = new FileOutputStream(archive)) {
            out.write(zip("sub/", null, "sub/c.bin", "gamma", "top.txt", "delta"));
        }
        File dest = new File(temp.getRoot(), "dest");
        ZipExtractor.unzip(archive, dest.getPath());
        assertEquals("gamma", read(new File(dest, "sub/c.bin")));
        assertArrayEquals("delta".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(dest, "top.txt").toPath()));
        // An archive without folder entries still lands in its folders.
        File flat = temp.newFile("flat.zip");
        try (FileOutputStream out = new FileOutputStream(flat)) {
            out.write(zip("deep/er/e.bin", "epsilon"));
        }
        ZipExtractor.unzip(flat, dest.getPath());
        assertEquals("epsilon", read(new File(dest, "deep/er/e.bin")));

        File evil = temp.newFile("evil.zip");
        try (FileOutputStream out = new FileOutputStream(evil)) {
            out.write(zip("../escaped.txt", "bad"));
        }
        try {
            ZipExtractor.unzip(evil, dest.getPath());
            fail("accepted an escaping entry");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("../escaped.txt"));
        }
        assertFalse(new File(temp.getRoot(), "escaped.txt").exists());
    }
}
