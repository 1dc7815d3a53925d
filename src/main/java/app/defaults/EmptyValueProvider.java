/*
 * ValueSource that always supplies the empty string as its value.
 */
package app.defaults;

import app.resource2.ValueSource;

public final class EmptyValueProvider implements ValueSource {
  @Override
  public String value() {
    return "";
  }
}
