/*
 * Gives frame readers a big-endian int read over an inclusive byte range.
 */
package app.proto.reader;

public abstract class PackReader {

	public PackReader() {

	}

	//按大端序读取 data[start..end]（含两端）的字节并拼成 int
	public int readInt(byte[] data, int start, int end) throws Exception {
		if(data.length < start || data.length <= end){
			throw new RuntimeException("PACK_LENGTH_ERROR");
		}

		int i = 0;
		while (start <= end) {

			// Each pass shifts in one byte: 00 00 01 02 yields 258, and a fifth byte would push
			// out the highest one.
			i = (i<<8) | (data[start]&0xff);
			start++;
		}

		return i;
	}
}
