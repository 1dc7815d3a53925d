package com.galravan.photonim.imbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.context.AppContext;

import backend.BackendStandIn;

import com.normelix.yo.session.data.ChatImgData;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chat image or video goes up as the "fileblock" part and comes back as the server's file url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMRepoTest {

    @Test
    public void chatImageAndVideoUploadToTheirFileUrls() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        AppContext.initContext(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File image = new File(dir, "im_up.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        File video = new File(dir, "im_up.mp4");
        Files.write(video.toPath(), new byte[]{4, 5, 6, 7});

        ChatImgData sent = IMRepo.INSTANCE.uploadChatImg(image).data();
        assertTrue(sent.getFilename().endsWith("im_up.jpg"));
        assertEquals(backend.base + "files/" + sent.getFilename(), sent.getUrl());
        assertEquals(4, backend.files.get(IMRepo.INSTANCE.uploadChatVideo(video).data().getFilename()).length);
    }

    /** The recent users are the other users the backend knows. */
    @Test
    public void recentUsersListTheOtherUsers() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        AppContext.initContext(RuntimeEnvironment.getApplication());
        // Another device starts the app, so the backend knows one user besides the caller.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.base + "yo/app/coldStart").header("uid", "h13-other")
                .post(okhttp3.RequestBody.create(null, new byte[0])).build()).execute().close();
        com.galravan.photonim.imbase.utils.http.jsons.JsonContactRecent recent = IMRepo.INSTANCE.getRecentUser();
        assertEquals(0, recent.ec);
        assertEquals(backend.users.size() - 1, recent.data.lists.size());
    }
}
