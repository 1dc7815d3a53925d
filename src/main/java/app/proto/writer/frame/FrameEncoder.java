/*
 * Turns outgoing messages into the frames that FrameDecoder reads. Ping and pong become fixed
 * 8-byte frames. Each other protobuf message is serialized whole and wrapped with a start byte,
 * the event type of its nested ReportEvent, the body length and a trailing 0x04. Messages that
 * produce no bytes yield null.
 */
package app.proto.writer.frame;

import com.google.protobuf.GeneratedMessageLite;

import app.proto.message.ClickMessage;
import app.proto.message.ConfigMessage;
import app.proto.message.ErrorMessage;
import app.proto.message.EventEnvelope;
import app.proto.message.EventMessage;
import app.proto.message.ExposureMessage;
import app.proto.message.LogMessage;
import app.proto.message.PageMessage;
import app.proto.message.PingMessage;
import app.proto.message.PongMessage;
import app.proto.message.ReportEvent;
import app.proto.message.StartMessage;
import app.proto.message.StopMessage;
import app.proto.message.TaskMessage;
import app.proto.message.UploadMessage;
import app.proto.writer.Encoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FrameEncoder extends Encoder {

    @Override
    public byte[] encode(Object message) {
        // The start byte selects both the frame layout here and the header length FrameDecoder
        // uses.
        int start = 1;  //1 普通，2 ping，3 pong
        if(message instanceof PingMessage){
            start = 2;
        }else if(message instanceof PongMessage){
            start = 3;
        }

        byte[] bodyBytes = null;    //bodyBytes
        int type = -1;  //typeValue

        switch (start){
            case 1: {
                ReportEvent event = null;
                if (message instanceof ClickMessage) {
                    event = ((ClickMessage) message).getEvent();
                }else if (message instanceof ExposureMessage) {
                    event = ((ExposureMessage) message).getEvent();
                }else if (message instanceof PageMessage) {
                    event = ((PageMessage) message).getEvent();
                }else if (message instanceof TaskMessage) {
                    event = ((TaskMessage) message).getEvent();
                }else if (message instanceof ConfigMessage) {
                    event = ((ConfigMessage) message).getEvent();
                }else if (message instanceof LogMessage) {
                    event = ((LogMessage) message).getEvent();
                }else if (message instanceof StartMessage) {
                    event = ((StartMessage) message).getEvent();
                }else if (message instanceof EventEnvelope) {
                    event = ((EventEnvelope) message).getEvent();
                }else if (message instanceof StopMessage) {
                    event = ((StopMessage) message).getEvent();
                }else if (message instanceof UploadMessage) {
                    event = ((UploadMessage) message).getEvent();
                }else if (message instanceof EventMessage) {
                    event = ((EventMessage) message).getEvent();
                }else if (message instanceof ErrorMessage) {
                    event = ((ErrorMessage) message).getEvent();
                }
                // The type is -1 when the message class is not listed or its getEvent returns
                // null; an EventEnvelope without an event gives 0, from the shared empty
                // ReportEvent.
                type = (event != null) ? event.eventType_ : -1;
                if(message instanceof GeneratedMessageLite){
                    // The whole message is serialized, not just the ReportEvent taken above for
                    // its type.
                    bodyBytes = ((GeneratedMessageLite) message).toByteArray();
                }
            }break;
            case 2: {
                PingMessage event = (PingMessage) message;
                type = event.value;
                //帧头 + 4字节类型 + 2字节短整型值 + 结束符
                ByteBuffer frame = ByteBuffer.allocate(8);
                frame.put((byte)0x02);
                frame.put(intToBytes(type));
                ByteBuffer shortBytes = ByteBuffer.allocate(2);
                shortBytes.order(ByteOrder.BIG_ENDIAN);
                // The cast keeps only the low 16 bits: a value of 70000 is written as 4464 here,
                // while the preceding type bytes come from the full int.
                shortBytes.putShort((short) type);
                frame.put(shortBytes.array());
                frame.put((byte)0x04);
                return frame.array();
            }
            case 3: {
                PongMessage event = (PongMessage) message;
                type = event.value;
                //帧头 + 4字节类型 + 2字节短整型值 + 结束符
                ByteBuffer frame = ByteBuffer.allocate(8);
                frame.put((byte)0x03);
                frame.put(intToBytes(type));
                ByteBuffer shortBytes = ByteBuffer.allocate(2);
                shortBytes.order(ByteOrder.BIG_ENDIAN);
                shortBytes.putShort((short) type);
                frame.put(shortBytes.array());
                frame.put((byte)0x04);
                return frame.array();
            }
            default:
                System.out.println("未知类型消息");
                return null;
        }

        // A non-protobuf message, or one with every field at its default, serializes to no bytes,
        // and null is returned.
        if(bodyBytes == null || bodyBytes.length <=0 ){
            return null;
        }

        // Example: a 12-byte body gives 1 + 4 + 4 + 12 + 1 = 22 bytes, which FrameDecoder consumes
        // as a 9-byte header, a 12-byte body and one trailing byte.
        ByteBuffer bb = ByteBuffer.allocate(1 + 4 + 4 + bodyBytes.length + 1);

        bb.put((byte)start);

        //eventType
        bb.put(intToBytes(type));

        //length
        bb.put(intToBytes(bodyBytes.length));

        //body
        bb.put(bodyBytes);

        //lastFrame
        bb.put((byte)0x04);

        return bb.array();
    }
}
