package app.fdt;

import android.os.Handler;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import talvetra.com.mklibrary.core.fdt.LogData;
import talvetra.com.mklibrary.core.fdt.SocketProtocol;

public final class LogForwarder implements FDTHooks.LogListener {

    @Override
    public void onLog(String log, String source) {
        FDTManager manager = FDTManager.instance;
        LogData logData = new LogData();
        logData.setLogMsg(log);
        logData.setSource(source);
        SocketProtocol socketProtocol = new SocketProtocol();
        socketProtocol.setType("log");
        socketProtocol.setData(logData);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("logtype=");
        stringBuilder.append(socketProtocol.getType());
        stringBuilder.append("      data=");
        stringBuilder.append(socketProtocol.getData());
        MDLog.i("FDTManager", stringBuilder.toString());
        FdtWebSocketClient client = FdtSocketManager.client;
        if (client != null && client.connected) {
            String json = new Gson().toJson(socketProtocol);
            FdtWebSocketClient client2 = FdtSocketManager.client;
            if (client2 != null) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("send text:");
                stringBuilder2.append(json);
                MDLog.i(client2.tag, stringBuilder2.toString());
                ((Handler) client2.handler.getValue()).post(new SendTask(client2, json));
            }
        }
    }
}
