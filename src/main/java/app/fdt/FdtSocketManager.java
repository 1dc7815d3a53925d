package app.fdt;

import android.os.Handler;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import app.base.BaseDeviceInfo;
import app.net.util.DeviceIdUtil;
import talvetra.com.mklibrary.core.fdt.BaseData;
import talvetra.com.mklibrary.core.fdt.DeviceData;
import talvetra.com.mklibrary.core.fdt.SocketProtocol;

import io.reactivex.disposables.Disposable;

public final class FdtSocketManager {
    public static FdtWebSocketClient client;
    public static FdtListener listener;
    public static Disposable subscription;
    public static final FdtSocketManager INSTANCE = new FdtSocketManager();

    public interface FdtListener {
        void onConnect();

        void onDisconnect();

        void onEvent(BaseData baseData);
    }

    public final DeviceData createDeviceData() {
        DeviceData deviceData = new DeviceData();
        deviceData.setBrand(BaseDeviceInfo.getBrand());
        deviceData.setModel(BaseDeviceInfo.getModel());
        deviceData.setDeviceID(DeviceIdUtil.INSTANCE.getDeviceId2());
        deviceData.setMomoVersion(BaseDeviceInfo.getAppVersion());
        return deviceData;
    }

    public final void sendProtocol(SocketProtocol socketProtocol) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("logtype=");
        stringBuilder.append(socketProtocol.getType());
        stringBuilder.append("      data=");
        stringBuilder.append(socketProtocol.getData());
        MDLog.i("FDTManager", stringBuilder.toString());
        FdtWebSocketClient fdtWebSocketClient = client;
        if (fdtWebSocketClient != null && fdtWebSocketClient.connected) {
            String json = new Gson().toJson(socketProtocol);
            FdtWebSocketClient fdtWebSocketClient2 = client;
            if (fdtWebSocketClient2 != null) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("send text:");
                stringBuilder2.append(json);
                MDLog.i(fdtWebSocketClient2.tag, stringBuilder2.toString());
                ((Handler) fdtWebSocketClient2.handler.getValue()).post(new SendTask(fdtWebSocketClient2, json));
            }
        }
    }
}
