package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;
import android.widget.TextView;

import app.context.AppContext;

import backend.BackendStandIn;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The chat screen's extra button: with the photo permission the album opens, and the picked picture goes up to the server and is sent; refused, the permission is explained. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPictureTest {

    @Test
    public void extraButtonSendsAPictureFromTheAlbum() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        PhotonIMClient.getInstance().attachUserId("pic-me");
        PhotonIMClient.getInstance().login("pic-token");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, ChatBaseActivity.class).putExtra(ChatBaseActivity.EXTRA_CHAT_WITH, "pic-pal");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class, intent).setup().get();

        // The album opens for no second tap within 800 ms of the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.extraFragment.ivExtra.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        File picture = new File(app.getCacheDir(), "pic-1.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        List<PhotonIMMessage> sent = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "pic-pal");
        for (int i = 0; i < 2000 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            sent = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "pic-pal");
        }
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "pic-pal");
        assertEquals(3, sent.get(0).messageType);
        String name = sent.get(0).content.substring((backend.base + "files/").length());
        assertArrayEquals(new byte[]{1, 2, 3}, backend.files.get(name));
    }

    /** Refused with a rationale to show, the photo permission is explained in the chat's words before it is asked again. */
    @Test
    public void aRefusedPhotoPermissionIsExplained() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        Intent intent = new Intent(app, ChatBaseActivity.class).putExtra(ChatBaseActivity.EXTRA_CHAT_WITH, "pic-pal2");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class, intent).setup().get();
        chat.onExtraClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(app.getString(com.ralrarix.mln.kit.wrapper_fundamental.R.string.permission_choose_photo),
                explainRefused(chat, asked, Manifest.permission_group.STORAGE));
        // Only the system's permission request was started, not the album.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    /** Refuses the asked permissions with a rationale to show; the rationale dialog's message. */
    static String explainRefused(ChatBaseActivity chat, ShadowActivity.PermissionsRequest asked, String... groups) {
        for (String permission : asked.requestedPermissions) {
            shadowOf(chat.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // The dialog names the permissions' groups, which a device knows.
        for (String group : groups) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = group;
            info.labelRes = android.R.string.untitled;
            shadowOf(chat.getPackageManager()).addPermissionGroupInfo(info);
        }
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.permissionx.guolindev.R.id.messageText)).getText().toString();
    }
}
