package app.proto.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import org.junit.Test;

import app.proto.event.EventFactory;

public class HotReloadMessageTest {
    @Test
    public void numbersFieldsInTheOrderTheCodeListsThemAndSkipsEmptyOnes() {
        PageMessage page = new PageMessage();
        page.host = "h";
        page.reloadParams = "p";
        assertArrayEquals(new byte[]{0x12, 1, 'h', 0x22, 1, 'p'}, page.toByteArray());
        assertEquals(0, new StopMessage().toByteArray().length);
    }

    @Test
    public void parsesWhatItWrites() throws Exception {
        ExposureMessage sent = new ExposureMessage();
        sent.event = EventFactory.buildEvent(3);
        sent.project = "demo";
        sent.path = "src/main.lua";
        sent.content = ByteString.copyFromUtf8("print(1)");

        ExposureMessage read = ExposureMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(sent.toByteArray());
        assertEquals(3, read.getEvent().eventType_);
        assertEquals("demo", read.project);
        assertEquals("src/main.lua", read.path);
        assertEquals("print(1)", read.content.toStringUtf8());
        assertEquals(0, TaskMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(new byte[0]).getEvent().eventType_);
    }
}
