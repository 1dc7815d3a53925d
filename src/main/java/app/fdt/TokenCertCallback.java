package app.fdt;

import app.rx.base.UseCaseSubscriber;

import com.galravan.mdlog.MDLog;

public final class TokenCertCallback extends UseCaseSubscriber<String> {

    @Override
    public void onError(Throwable error) {
        MDLog.i("FDTManager", "sendInfoToFDT 发送token凭证失败:" + (error == null ? null : error.getMessage()));
        FDTManager.StatusListener errorListener;
        if (error instanceof FDTException) {
            FDTManager manager = FDTManager.instance;
            errorListener = FDTManager.errorListener;
            if (errorListener != null) {
                errorListener.onStatus(1, String.valueOf(error.getMessage()));
                return;
            }
            return;
        }
        FDTManager manager = FDTManager.instance;
        errorListener = FDTManager.errorListener;
        if (errorListener != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("发送token凭证失败:");
            stringBuilder.append(error != null ? error.getMessage() : null);
            errorListener.onStatus(1, stringBuilder.toString());
        }
    }

    @Override
    public void onSuccess(String result) {
        MDLog.i("FDTManager", "sendInfoToFDT 发送token凭证成功");
        FDTManager manager = FDTManager.instance;
        FDTManager.StatusListener errorListener = FDTManager.errorListener;
        if (errorListener != null) {
            errorListener.onStatus(0, "发送token凭证成功");
        }
    }
}
