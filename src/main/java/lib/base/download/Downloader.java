package lib.base.download;

import app.download.db.DownloadEntity;

/**
 * A downloader of entities; its listener hears how each task goes.
 */
public interface Downloader {

    interface Listener {
        void onFailure(Downloader downloader, DownloadEntity task, int errorCode);

        void onStarted(Downloader downloader, DownloadEntity task);

        void onComplete(Downloader downloader, DownloadEntity task);

        void onPaused(Downloader downloader, DownloadEntity task);

        void onWaiting(Downloader downloader, DownloadEntity task);

        void onCanceled(Downloader downloader, DownloadEntity task);
    }
}
