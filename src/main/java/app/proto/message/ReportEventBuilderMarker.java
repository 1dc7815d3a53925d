package app.proto.message;

//仅作为 ReportEventBuilder 构造函数的区分参数
public class ReportEventBuilderMarker
{
}
