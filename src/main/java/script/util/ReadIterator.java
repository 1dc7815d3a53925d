/*
 * Marker subtype of Iterator that adds no methods of its own.
 */
package script.util;

import java.util.Iterator;

public interface ReadIterator<E> extends Iterator<E> {
}
