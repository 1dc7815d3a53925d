/*
 * Creates a view holder of type VH from the given view.
 */
package cement;

import android.view.View;

public interface ViewHolderFactory<VH extends ModelViewHolder> {
    VH createViewHolder(View view);
}
