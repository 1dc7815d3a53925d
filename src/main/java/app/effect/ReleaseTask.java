/*
 * Runnable that, while holding the CartoonProcessor's monitor, releases its Cartoonface, nulls the
 * engine and info so the next process call recreates them, and clears processing; because process
 * is synchronized on the same object, this cannot run in the middle of a frame.
 */
package app.effect;

import com.momocv.cartoonface.Cartoonface;

public class ReleaseTask implements Runnable {
    public final CartoonProcessor state;

    public ReleaseTask(CartoonProcessor state) {
        this.state = state;
    }

    @Override
    public void run() {
        synchronized(this.state) {
            Cartoonface cartoonface = state.cartoonface;
            if (cartoonface != null) {
                cartoonface.Release();
                state.cartoonface = null;
                state.info = null;
            }

            state.processing = false;
        }
    }
}
