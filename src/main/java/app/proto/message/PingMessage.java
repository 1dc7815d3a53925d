package app.proto.message;

/** A hot-reload keep-alive ping frame; FrameEncoder writes value as its type and as a 16-bit payload. */
public class PingMessage {
	public int value;
}
