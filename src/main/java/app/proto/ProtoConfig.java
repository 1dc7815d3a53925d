package app.proto;

/**
 * GL renderer configuration a recorder controller may carry; none is set while recording with the
 * camera engine.
 */
public class ProtoConfig {
}
