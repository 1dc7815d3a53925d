/*
 * Empty RequestMonitor implementation whose constructor ignores the given builder.
 */
package app.location.client;

public class DefaultRequestMonitor implements RequestMonitor {
   public DefaultRequestMonitor(LocationConfig.Builder builder){
   }
}
