package sdk.base.log.file.args;

/**
 * One extra field of a log entry: its name and value.
 */
public class ExtraArg {
    public final String key;
    public final Object value;

    public ExtraArg(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
