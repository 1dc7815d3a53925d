/*
 * Encodes outgoing key/value messages as frames and queues them for a consumer that calls receive.
 * sendPrimary builds a LogMessage with event 6 and sendSecondary builds a StartMessage with event
 * 7. Both require a non-null event, name and tag, and throw NullPointerException before anything
 * is queued. The queue is unbounded, so put never waits for space, while receive waits until a
 * frame is available.
 */
package app.hotreload.transport.impl;

import app.hotreload.transport.Sender;
import app.proto.event.EventFactory;
import app.proto.message.LogMessage;
import app.proto.message.ReportEvent;
import app.proto.message.StartMessage;
import app.proto.writer.Encoder;
import app.proto.writer.frame.FrameEncoder;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class QueueSender implements Sender {
    public Encoder encoder = new FrameEncoder();
    /**
     * Frames come out of receive in the same order they were put in.
     */
    public BlockingQueue<byte[]> queue = new LinkedBlockingDeque<>();

    @Override
    public void sendPrimary(String name, String tag) {
        LogMessage.Builder builder = LogMessage.DEFAULT_INSTANCE.toBuilder();
        ReportEvent event = EventFactory.buildEvent(6);
        Objects.requireNonNull(event);
        builder.setEvent(event);
        Objects.requireNonNull(name);
        builder.setKey(name);
        Objects.requireNonNull(tag);
        builder.setValue(tag);
        LogMessage msg = builder.build();
        byte[] data = encoder.encode(msg);
        try {
            queue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendSecondary(String name, String tag) {
        StartMessage.Builder builder = StartMessage.DEFAULT_INSTANCE.toBuilder();
        ReportEvent event = EventFactory.buildEvent(7);
        Objects.requireNonNull(event);
        builder.setEvent(event);
        Objects.requireNonNull(name);
        builder.setKey(name);
        Objects.requireNonNull(tag);
        builder.setValue(tag);
        StartMessage msg = builder.build();
        byte[] data = encoder.encode(msg);
        try {
            queue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] receive() {
        try {
            // Blocks the calling thread until a frame is queued; returns null only if the thread
            // is interrupted while waiting.
            return queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
