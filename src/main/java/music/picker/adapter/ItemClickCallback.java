/*
 * Receives a clicked item view together with the holder's adapter position.
 */
package music.picker.adapter;

import android.view.View;

public interface ItemClickCallback {

    void onItemClick(View view, int adapterPosition);
}
