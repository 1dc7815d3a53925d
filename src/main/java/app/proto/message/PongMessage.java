package app.proto.message;

/** A hot-reload keep-alive pong frame; FrameEncoder writes value as its type and as a 16-bit payload. */
public class PongMessage {
	public int value;
}
