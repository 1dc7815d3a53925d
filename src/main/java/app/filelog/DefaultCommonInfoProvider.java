package app.filelog;

/**
 * The common info used when the host gives none: "1", the default the app's own channel
 * providers fall back to.
 */
public class DefaultCommonInfoProvider extends CommonInfoProvider {

    @Override
    public String getInfo() {
        return "1";
    }
}
