/*
 * Empty ChainRecorder implementation whose constructor ignores the builder it receives.
 */
package app.location.client;

public class DefaultChainRecorder implements ChainRecorder {
   public DefaultChainRecorder(LocationConfig.Builder builder){
   }
}
