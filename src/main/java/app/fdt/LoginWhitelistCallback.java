package app.fdt;

import app.fdt.model.FdtDataSource;
import app.fdt.model.FdtInfo;
import app.fdt.params.FdtUploadTokenParams;
import app.fdt.usecase.FdtUploadUseCase;
import app.resource2.UserAgentHelper;
import mklib.core.kit.MKKit;
import app.rx.base.BaseUseCase;
import app.rx.base.UseCaseSubscriber;

import com.galravan.mdlog.MDLog;

public final class LoginWhitelistCallback extends UseCaseSubscriber<String> {

    @Override
    public void onError(Throwable error) {
        MDLog.i("FDTManager", "LoginFDTUseCase 验证白名单失败:" + (error == null ? null : error.getMessage()));
        FDTManager.StatusListener errorListener;
        if (error instanceof FDTException) {
            FDTManager manager = FDTManager.instance;
            errorListener = FDTManager.errorListener;
            if (errorListener != null) {
                errorListener.onStatus(2, String.valueOf(error.getMessage()));
                return;
            }
            return;
        }
        FDTManager manager = FDTManager.instance;
        errorListener = FDTManager.errorListener;
        if (errorListener != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("验证白名单失败:");
            stringBuilder.append(error != null ? error.getMessage() : null);
            errorListener.onStatus(2, stringBuilder.toString());
        }
    }

    @Override
    public void onSuccess(String token) {
        FDTManager manager = FDTManager.instance;
        BaseUseCase tokenVerifier = FDTManager.tokenVerifier;
        if (tokenVerifier != null) {
            tokenVerifier.dispose();
        }
        FdtUploadTokenParams fdtUploadTokenParams = new FdtUploadTokenParams();
        FdtDataSource dataSource = MKKit.webCacheConfig;
        FdtInfo fdtInfo = dataSource == null ? null : dataSource.getInfo();
        String paramValue = (fdtInfo == null || (paramValue = fdtInfo.value) == null) ? "https://static.dingtalk.com/media/lQLPJxbbLUx7jq7NAljNAliwelTLaQpuqX8DaCpy9gCkAA_600_600.png_150x150q90.jpg" : paramValue;
        fdtUploadTokenParams.avatar = paramValue;
        if (fdtInfo == null || (paramValue = fdtInfo.label) == null) {
            paramValue = UserAgentHelper.getDefault();
        }
        fdtUploadTokenParams.userId = paramValue;
        String nickname;
        if (fdtInfo == null || (nickname = fdtInfo.key) == null) {
            nickname = UserAgentHelper.getDefault();
        }
        fdtUploadTokenParams.nickname = nickname;
        fdtUploadTokenParams.macAddress = FDTManager.macAddress;
        fdtUploadTokenParams.token = token;
        FdtUploadUseCase fdtUploadUseCase = new FdtUploadUseCase(manager.getResourceStore());
        FDTManager.tokenVerifier = fdtUploadUseCase;
        fdtUploadUseCase.subscribe(new TokenCertCallback(), fdtUploadTokenParams);
    }
}
