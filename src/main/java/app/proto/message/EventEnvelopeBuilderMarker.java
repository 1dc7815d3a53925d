package app.proto.message;

//仅作为 EventEnvelopeBuilder 构造函数的区分参数
public class EventEnvelopeBuilderMarker
{
}
