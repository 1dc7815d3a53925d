package app.proto.writer;

/** Turns a hot-reload message into the bytes of one frame (see FrameEncoder; PackReader reads them back). */
public abstract class Encoder {

	public abstract byte[] encode(Object message);

	// Big-endian, the order PackReader.readInt reads: 300 gives 00 00 01 2C.
	public byte[] intToBytes(int value) {
		return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
	}
}
