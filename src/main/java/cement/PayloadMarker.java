package cement;

/**
 * 开启 payload 时 ModelAdapter 在 payloads 中查找的标记
 */
public final class PayloadMarker {
}
