package app.fdt;

public final class OnMessageTask implements Runnable {
    public final String message;
    public final FdtWebSocketClient client;

    public OnMessageTask(String message, FdtWebSocketClient fdtWebSocketClient) {
        this.message = message;
        this.client = fdtWebSocketClient;
    }

    @Override
    public final void run() {
        FdtWebSocketClient.SocketListener socketListener = this.client.listener;
        if (socketListener != null) {
            socketListener.onMessage(this.message);
        }
    }
}
