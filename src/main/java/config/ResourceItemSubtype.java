/*
 * Protected no-argument subtype of ResourceItem, passing null or zero for every constructor
 * argument.
 */
package config;

public class ResourceItemSubtype extends ResourceItem {
  protected ResourceItemSubtype() {
    super(null, null, null, null, 0, null, 0L, 0L, null);
  }
}
