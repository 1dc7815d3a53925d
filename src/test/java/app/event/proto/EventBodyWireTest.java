package app.event.proto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventBodyWireTest {
    @Test
    public void clickBodyRoundTripsAndLeavesEmptyFieldsOffTheWire() throws Exception {
        ClickData click = ClickData.DEFAULT_INSTANCE.toBuilder()
                .setElementId("").setPagePath("home").setElementPath("home.list").build();
        byte[] bytes = click.toByteArray();
        // tag+len+"home" (6) and tag+len+"home.list" (11); the empty id is not written
        assertEquals(17, bytes.length);
        ClickData back = ClickData.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
        assertEquals("", back.getElementId());
        assertEquals("home", back.getPagePath());
        assertEquals("home.list", back.getElementPath());
    }
}
