package app.fdt;

import com.galravan.mdlog.MDLog;

public final class SendTask implements Runnable {
    public final FdtWebSocketClient client;
    public final String message;

    public SendTask(FdtWebSocketClient fdtWebSocketClient, String message) {
        this.client = fdtWebSocketClient;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            if (this.client.isOpen()) {
                FdtWebSocketClient.sendText(this.client, this.message);
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace(this.client.tag, e);
        }
    }
}
