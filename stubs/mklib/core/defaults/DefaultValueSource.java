// Stand-in for the MK web SDK's default channel source (mklib): without a host channel the kit reports none.
package mklib.core.defaults;

import app.resource2.ValueSource;

public class DefaultValueSource implements ValueSource {
    @Override
    public String value() {
        return "";
    }
}
