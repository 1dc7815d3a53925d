/*
 * Process-wide counter whose atomic increments give each caller a distinct sticker id, even across
 * threads.
 */
package sticker.download;

import java.util.concurrent.atomic.AtomicInteger;

public class StickerIdGenerator {
    public static final AtomicInteger counter = new AtomicInteger(0);
}
