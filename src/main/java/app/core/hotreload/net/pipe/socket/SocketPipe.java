/*
 * Bridges one loopback TCP client at a time to a Connection: bytes read from the socket go to
 * listener.read, and arrays returned by listener.receive are written back. setListener submits run
 * to a two-thread pool whenever the pipe is stopped. run accepts clients one after another; for
 * each it starts a writer task on the pool and then reads on its own thread until that client
 * ends. All loops share the volatile stopped flag, and stop only sets it. run casts the listener
 * to SocketConnection to report connects and failures.
 */
package app.core.hotreload.net.pipe.socket;

import app.hotreload.conn.Connection;
import app.hotreload.conn.impl.SocketConnection;
import app.net.pipe.Pipe;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketPipe implements Pipe, Runnable {
    public int port;
    public Connection listener;
    /**
     * One thread runs run (accept plus read) and one runs the current client's writer; if an
     * earlier writer has not yet exited, a new writer waits in the queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);
    public DataOutputStream outputStream;
    /**
     * Starts true so that the first setListener launches run; volatile so loops on other threads
     * see stop.
     */
    public volatile boolean stopped = true;

    public SocketPipe(int port) {
        this.port = port;
    }

    @Override
    public void setListener(Connection conn) {
        this.listener = conn;
        if (stopped) {
            synchronized (this) {
                // Checked again under the lock so two concurrent calls cannot both submit run and
                // bind the port twice.
                if (stopped) {
                    stopped = false;
                    executor.execute(this);
                }
            }
        }
    }

    /**
     * Blocks the calling thread until stopped, end of stream or an I/O error, handing each chunk
     * read to the listener.
     */
    public final void readLoop(Socket socket) {
        DataInputStream inputStream;
        try {
            inputStream = new DataInputStream(socket.getInputStream());
        } catch (IOException e) {
            return;
        }

        // Reused for every read, so a message larger than 1 MiB, or one split by TCP, reaches the
        // listener in several chunks.
        final byte[] buffer = new byte[1024 * 1024];
        while (!stopped) {
            int len;
            try {
                len = inputStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            if (len < 0) {
                break;
            }
            if (len > 0) {
                // Copied out so the listener keeps its bytes after the next read overwrites the
                // buffer; a 300-byte read gives a 300-byte array.
                ByteBuffer data = ByteBuffer.allocate(len);
                data.put(buffer, 0, len);
                if (listener != null) {
                    listener.read(data.array());
                }
                data.clear();
            }
        }
    }

    @Override
    public void run() {
        // Loopback only, backlog 50; try-with-resources closes the server socket when the loop
        // ends or throws.
        try (ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            while (!stopped) {
                // Blocks until a client connects, so stopped is checked again only after the next
                // client arrives.
                final Socket clientSocket = serverSocket.accept();
                clientSocket.setTcpNoDelay(true);
                if (listener != null) {
                    ((SocketConnection) listener).onConnected();
                }

                // A new client replaces outputStream, which the writer threads write to; a writer
                // clears it only while it is still its own client's.
                final DataOutputStream clientOutput = new DataOutputStream(clientSocket.getOutputStream());
                outputStream = clientOutput;
                // Writes pending outgoing data to the client until stopped, the client is closed or a write fails
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        while (!stopped && !clientSocket.isClosed()) {
                            if (listener == null) {
                                // Spins without waiting until a listener is set.
                                continue;
                            }

                            byte[] data = listener.receive();
                            if (data != null && data.length > 0) {
                                try {
                                    outputStream.write(data);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }

                                try {
                                    outputStream.flush();
                                } catch (IOException e) {
                                    break;
                                }
                            }
                        }

                        if (outputStream == clientOutput) {
                            outputStream = null;
                        }
                    }
                });

                // Reads on this thread, so no other client is accepted until this one finishes.
                readLoop(clientSocket);
                clientSocket.close();
            }
        } catch (Exception e) {
            // Any exception, such as the port already in use, ends run and is passed to disconnect
            // with its message.
            if (listener != null) {
                ((SocketConnection) listener).disconnect(e.getMessage());
            }
        }
    }

    @Override
    public void stop() {
        // Blocked accept and read calls keep waiting; their loops exit only once those calls
        // return.
        if (!stopped) {
            synchronized (this) {
                if (!stopped) {
                    stopped = true;
                }
            }
        }
    }
}
