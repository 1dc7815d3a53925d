/*
 * Contract for a transport that exchanges bytes with a Connection; SocketPipe implements it over a
 * loopback socket.
 */
package app.net.pipe;

import app.hotreload.conn.Connection;

/**
 * @apiNote 管道
 */
public interface Pipe {
    /**
     * In SocketPipe, setting a listener is also what starts the transfer.
     */
    void setListener(Connection conn);

    /**
     * 停止传输
     */
    void stop();
}
