package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.utils.FileUtils;

import java.util.concurrent.Callable;

public final class VideoDownloadTask implements Callable<Object> {
	public final ChatData chatData;

	public VideoDownloadTask(ChatData chatData) {
		this.chatData = chatData;
	}

	@Override
	public final Object call() {
		// Saved under the video path. The file name is the e.t.d.c.a value of the URL with ".mp4"
		// appended.
		e.m.a.o.f.a_4.a(
				new e.m.a.o.g(chatData.getFileUrl(), FileUtils.getVideoPath(),
				              e.t.d.c.a(chatData.getFileUrl()) + ".mp4", ""),
				null);
		return null;
	}
}
