/*
 * Splits buffered bytes into frames, parses each body with LuaUtils.parseMessage and passes the
 * result to listener.callback when both are set. decode consumes complete frames in a loop and
 * returns the leftover incomplete bytes, or null when the input ends exactly on a frame boundary.
 */
package app.proto.reader.frame;

import app.hotreload.transport.MessageCallback;
import app.hotreload.transport.impl.ByteStreamTransport;
import app.ixlato.util.LuaUtils;
import app.proto.reader.PackReader;

public class FrameDecoder extends PackReader{

    public ByteStreamTransport listener;
    public byte[] buffer;

    public final byte[] decode(byte[] buffer) throws Exception {
        while (true) {
            int start = buffer.length > 0 ? buffer[0] : -1;   //0是frameHeader

            int headerIndex = -1;

            // Type 0x01 bodies start at index 9, after the start byte, the 4-byte type and the
            // 4-byte length; 0x02 and 0x03 frames have no body and span 8 bytes.
            if(start == 0x01){
                headerIndex = 1 +4+ 4;
            }else if(start == 0x02 || start == 0x03){
                headerIndex = 7;
            }

            // readInt needs bytes 1..8 present, so an empty or shorter 0x01 buffer is returned as is.
            if (buffer.length == 0 || (start == 0x01 && buffer.length < headerIndex)) {
                return buffer;
            }
            // Ping and pong frames are parsed as type 7 with an empty body; their own type and
            // value bytes are not read.
            int eventType = (start == 0x02 || start == 0x03) ? 7 : this.readInt(buffer, 1, 4);   //EventType
            int bodyLength = (start == 0x02 || start == 0x03) ? 0 : this.readInt(buffer, 5, 8);   //BodyLength

            // An unknown start byte reaches readInt first, so a buffer under nine bytes fails with
            // PACK_LENGTH_ERROR instead.
            if (headerIndex < 0) {
                throw new RuntimeException("PACK_HEADER_ERROR");
            }
            if (bodyLength < 0) {
                throw new RuntimeException("PACK_LENGTH_ERROR");
            }
            // Example: bodyLength 5 needs 9 + 5 + 1 = 15 bytes; at 14 bytes the buffer is returned
            // unchanged.
            if (bodyLength > buffer.length - headerIndex - 1) {
                //数据不足一帧，原样返回
                return buffer;
            }

            int totalLength = headerIndex + bodyLength + 1;

            if (buffer.length > totalLength) {
                byte[] result = LuaUtils.subBytes(buffer, totalLength, buffer.length - totalLength);
                byte[] body = LuaUtils.subBytes(buffer, headerIndex, bodyLength);
                Object msg = LuaUtils.parseMessage(eventType, body);
                if (listener != null) {
                    MessageCallback callback = listener.callback;
                    if (callback != null) {
                        callback.onMessage(msg);
                    }
                }
                // The bytes past this frame become the buffer for the next pass.
                buffer = result;

            } else {
                byte[] body = LuaUtils.subBytes(buffer, headerIndex, bodyLength);
                Object msg = LuaUtils.parseMessage(eventType, body);
                if (listener != null) {
                    MessageCallback callback = listener.callback;
                    if (callback != null) {
                        callback.onMessage(msg);
                    }
                }
                return null;
            }
        }
    }

}
