package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.utils.FileUtils;

import java.util.concurrent.Callable;

import app.base.Md5Utils;
import app.net.DownloadManager;
import app.net.DownloadModel;

public final class VideoDownloadTask implements Callable<Object> {
	public final ChatData chatData;

	public VideoDownloadTask(ChatData chatData) {
		this.chatData = chatData;
	}

	@Override
	public final Object call() {
		// Saved under the video path. The file name is the MD5 of the URL with ".mp4" appended.
		DownloadManager.INSTANCE.enqueue(
				new DownloadModel(chatData.getFileUrl(), FileUtils.getVideoPath(),
				              Md5Utils.md5(chatData.getFileUrl()) + ".mp4", ""),
				null);
		return null;
	}
}
