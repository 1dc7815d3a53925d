// Stand-in for the MK web SDK's log business (mklib): the kit's own business in the file log layer.
package mklib.core.config;

import app.filelog.AbstractBusiness;

public class MKLogBusiness extends AbstractBusiness {
    @Override
    public String getBusinessName() {
        return "mk";
    }
}
