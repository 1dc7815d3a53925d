package app.io;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Offline bundles: every listed file must exist and match its SHA-1; a rejected bundle is removed by unpackOrClean. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BundleVerifierTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private File bundle(String verifyJson) throws Exception {
        File dir = temp.newFolder();
        Files.write(new File(dir, "config.json").toPath(), "{\"version\":3}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "main.lua").toPath(), "print(1)".getBytes(StandardCharsets.UTF_8));
        if (verifyJson != null) {
            Files.write(new File(dir, "verify.json").toPath(), verifyJson.getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    private static void assertRejected(Runnable check) {
        try {
            check.run();
            fail("bundle accepted");
        } catch (AppIllegalStateException expected) {
            // rejected as it should be
        }
    }

    @Test
    public void acceptsBundleWhoseFilesMatchTheirCodes() throws Exception {
        File dir = bundle("{\"main.lua\":\"" + sha1("print(1)".getBytes(StandardCharsets.UTF_8)) + "\"}");
        assertTrue(BundleVerifier.INSTANCE.unpackOrClean("bid", dir, null, true));
        assertTrue(dir.exists());
    }

    @Test
    public void unpackOrCleanDeletesRejectedBundles() throws Exception {
        File wrongCode = bundle("{\"main.lua\":\"" + sha1("other".getBytes(StandardCharsets.UTF_8)) + "\"}");
        assertRejected(() -> BundleVerifier.INSTANCE.unpackOrClean("bid", wrongCode, null, true));
        assertFalse(wrongCode.exists());

        File missingFile = bundle("{\"absent.lua\":\"00\"}");
        assertRejected(() -> BundleVerifier.INSTANCE.unpackOrClean("bid", missingFile, null, false));
        assertFalse(missingFile.exists());

        File noVerifyJson = bundle(null);
        assertRejected(() -> BundleVerifier.INSTANCE.unpackOrClean("bid", noVerifyJson, null, true));
        assertFalse(noVerifyJson.exists());
    }

    @Test
    public void verifyAndUnpackKeepsRejectedBundle() throws Exception {
        File dir = bundle("{\"main.lua\":\"\"}");
        assertRejected(() -> BundleVerifier.INSTANCE.verifyAndUnpack("bid", dir, null, true));
        assertTrue(dir.exists());
    }
}
