/*
 * Shared listener for finished image downloads: each onDownload posts the same fixed toast text
 * and ignores the string it receives.
 */
package app.imagebrowser;

import com.galravan.photonim.imbase.utils.image.IImageLoader;

import app.toast.ToastHelper;

public final class SaveImageListener implements IImageLoader.OnDownloadImageListener {
    public static final SaveImageListener INSTANCE = new SaveImageListener();

    @Override
    public final void onDownload(String str) {
        int startIndex = ImageBrowserActivity.START_INDEX;
        ToastHelper.postText("保存成功", 0);
    }
}
