package app.cache.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.resource2.UserAgentHelper;
import app.sdk.client.core.security.SecurityConfig;

/** A package folder's config, signature file and verify data, read only once its signature check passed. */
public class ResourceStoreTest {

    @org.junit.Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadReadsTheConfigAndVerifyNeedsTheCheck() throws Exception {
        File dir = folder.getRoot();
        Files.write(new File(dir, "config.json").toPath(), "{\"version\":\"1.2\",\"timestamp\":5,\"name\":\"h8\"}".getBytes("UTF-8"));
        Files.write(new File(dir, "verify.json").toPath(), "{\"files\":1}".getBytes("UTF-8"));
        ResourceStore store = new ResourceStore("h8");
        store.load(dir.getPath());
        assertEquals("1.2", store.getVersionName());
        assertEquals(5L, store.getTimestamp());
        assertEquals("h8", store.getConfigName());
        assertEquals(new File(dir, "verify.signature"), store.signatureFile);

        store.loadVerify(new VerifyResult(1));
        assertNull(store.verifyJson);
        UserAgentHelper.security = new SecurityConfig(true);
        try {
            store.loadVerify(new VerifyResult(0));
            assertNull(store.verifyJson);
            store.loadVerify(new VerifyResult(1));
            assertEquals(1, store.verifyJson.getInt("files"));
        } finally {
            UserAgentHelper.security = null;
        }
    }
}
