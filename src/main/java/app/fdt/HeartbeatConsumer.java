package app.fdt;

import com.galravan.mdlog.MDLog;

import talvetra.com.mklibrary.core.fdt.HeartbeatData;
import talvetra.com.mklibrary.core.fdt.SocketProtocol;

import io.reactivex.functions.Consumer;

public final class HeartbeatConsumer<T> implements Consumer<Long> {
    public static final HeartbeatConsumer instance = new HeartbeatConsumer();

    @Override
    public void accept(Long tick) {
        FdtSocketManager fdtManager = FdtSocketManager.INSTANCE;
        SocketProtocol socketProtocol = new SocketProtocol();
        socketProtocol.setType("heartBeat");
        HeartbeatData heartbeatData = new HeartbeatData();
        heartbeatData.setDevice(fdtManager.createDeviceData());
        heartbeatData.setPages(FDTManager.instance.getPageStore().pages);
        socketProtocol.setData(heartbeatData);
        fdtManager.sendProtocol(socketProtocol);
        FdtWebSocketClient client = FdtSocketManager.client;
        if (client != null) {
            try {
                MDLog.i(client.tag, "sendPing");
                client.sendPing();
            } catch (Exception unused) {
                MDLog.e(client.tag, "sendPing fail");
            }
        }
    }
}
