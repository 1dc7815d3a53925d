package app.hotreload.transport.impl;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

import app.proto.message.LogMessage;
import app.proto.message.StartMessage;

public class QueueSenderTest {
    @Test
    public void sendsKeyValueAsTypedFrames() throws Exception {
        QueueSender sender = new QueueSender();
        sender.sendPrimary("name", "tag");
        sender.sendSecondary("k", "v");

        byte[] frame = sender.receive();
        ByteBuffer header = ByteBuffer.wrap(frame);
        int length = header.getInt(5);
        assertEquals(1, frame[0]);
        assertEquals(6, header.getInt(1));
        assertEquals(1 + 4 + 4 + length + 1, frame.length);
        assertEquals(4, frame[frame.length - 1]);
        LogMessage log = LogMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(Arrays.copyOfRange(frame, 9, 9 + length));
        assertEquals("name", log.key);
        assertEquals("tag", log.value);
        assertEquals(6, log.getEvent().eventType_);

        frame = sender.receive();
        assertEquals(7, ByteBuffer.wrap(frame).getInt(1));
        StartMessage start = StartMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(Arrays.copyOfRange(frame, 9, frame.length - 1));
        assertEquals("k", start.key);
        assertEquals("v", start.value);
    }
}
