package com.galravan.photonim.imbase.chat;

import static com.galravan.photonim.imbase.session.SayHiSessionActivityTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import app.base.Md5Utils;
import app.context.AppContext;

import backend.BackendStandIn;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.IncomingPacketReceiver;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.packet.ImPacket;
import com.galravan.photon.im.packet.Msg;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

/** Chat video: the video button records a clip on the round preview, which goes up and is sent; picture and video messages show as pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatVideoTest {

    private static ChatBaseActivity open(String pal) throws Exception {
        // The shown partner's profile is asked of the backend.
        BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        PhotonIMClient.getInstance().attachUserId("vid-me");
        PhotonIMClient.getInstance().login("vid-token");
        Intent intent = new Intent(app, ChatBaseActivity.class).putExtra(ChatBaseActivity.EXTRA_CHAT_WITH, pal);
        return Robolectric.buildActivity(ChatBaseActivity.class, intent).setup().get();
    }

    @Test
    public void theVideoButtonRecordsAndSendsAClip() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ChatBaseActivity chat = open("vid-pal");
        View shoot = chat.findViewById(R.id.shoot);
        shoot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.roundSurfaceView.getVisibility());
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(chat.roundSurfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceChanged(surface, 0, 240, 240);
        }
        shoot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera engine stand-in encodes nothing: the clip is written where the recorder was told to.
        Files.write(chat.sessionVideoRecordView.videoFile.toPath(), new byte[]{5, 6, 7});
        shoot.performClick();
        assertEquals(View.GONE, chat.roundSurfaceView.getVisibility());
        List<PhotonIMMessage> sent = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "vid-pal");
        for (int i = 0; i < 2000 && sent.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            sent = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "vid-pal");
        }
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "vid-pal");
        assertEquals(ChatData.MSG_TYPE_VIDEO, sent.get(0).messageType);
        String name = sent.get(0).content.substring((backend.base + "files/").length());
        assertArrayEquals(new byte[]{5, 6, 7}, backend.files.get(name));
    }

    /** Refused with a rationale to show, the camera and microphone are explained in the chat's words; nothing records. */
    @Test
    public void aRefusedCameraIsExplained() throws Exception {
        ChatBaseActivity chat = open("vid-pal3");
        chat.extraFragment.onVideoClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals(chat.getString(com.ralrarix.mln.kit.wrapper_fundamental.R.string.permission_im_video),
                ChatPictureTest.explainRefused(chat, asked, Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE));
        assertEquals(View.GONE, chat.roundSurfaceView.getVisibility());
    }

    /** A received picture, a received video and text: the media rows show a picture in place of their URL; the video is downloaded. */
    @Test
    public void pictureAndVideoMessagesShowAsPicturesAndTheVideoIsDownloaded() throws Exception {
        ChatBaseActivity chat = open("vid-pal2");
        BackendStandIn.shared().files.put("vid-in.mp4", new byte[]{8, 9});
        String videoUrl = BackendStandIn.shared().base + "files/vid-in.mp4";
        ImBaseBridge.getInstance().init(new ImBaseBridge.Builder().application(RuntimeEnvironment.getApplication()).appId("im-app"));
        int[] types = {ChatData.MSG_TYPE_IMAGE, ChatData.MSG_TYPE_VIDEO, 1};
        for (int i = 0; i < types.length; i++) {
            byte[] packet = ImPacket.newBuilder().setMsg(Msg.newBuilder().setId("vid-in" + i).setFr("vid-pal2").setTo("vid-me")
                    .setTime(i).setType(types[i]).setContent(i == 1 ? videoUrl : "http://127.0.0.1:9/" + i).build()).build().toByteArray();
            new IncomingPacketReceiver(PhotonIMClient.getInstance()).method(packet, packet.length);
        }
        rows(chat, 3);
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "vid-pal2");
        View root = chat.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (int i = 0; i < types.length; i++) {
            View row = chat.recyclerView.getLayoutManager().findViewByPosition(i);
            int picture = types[i] == 1 ? View.GONE : View.VISIBLE;
            assertEquals(picture, row.findViewById(R.id.ivPic).getVisibility());
            assertEquals(View.VISIBLE - picture + View.GONE, row.findViewById(R.id.tvMsgContent).getVisibility());
        }
        File clip = new File(FileUtils.getVideoPath(), Md5Utils.md5(videoUrl) + ".mp4");
        for (int i = 0; i < 2000 && clip.length() < 2; i++) {
            Thread.sleep(10);
        }
        assertArrayEquals(new byte[]{8, 9}, Files.readAllBytes(clip.toPath()));
    }
}
