package app.justice;

import app.base.Md5Utils;
import app.net.DownloadListener;
import app.net.DownloadModel;
import app.storage.kv.KvFacade;

/**
 * Keeps where the moderation library was downloaded and loads it.
 */
public class JusticeSoListener implements DownloadListener {
    @Override
    public void onStart(DownloadModel model) {
    }

    @Override
    public void onFinish(DownloadModel model, String path) {
        KvFacade.putValue(Md5Utils.md5(model.getUrl()), path);
        JusticeManager.loadSo();
    }

    @Override
    public void onFail(DownloadModel model) {
    }
}
