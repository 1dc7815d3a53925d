/*
 * Base business that opts into realtime logging; subclasses supply only the name.
 */
package app.filelog;

public abstract class AbstractBusiness implements LogBusiness {
    @Override
    public boolean isRealtimeEnabled() {
        return true;
    }

}
