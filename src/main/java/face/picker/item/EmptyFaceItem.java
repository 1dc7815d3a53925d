/*
 * List item for the face panel that inflates the empty-model layout and binds no data. Its factory
 * wraps each inflated view in a holder that only passes the view on to BaseFaceViewHolder.
 */
package face.picker.item;

import android.view.View;

import com.mm.recorduisdk.R;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

public class EmptyFaceItem extends ItemHolder<EmptyFaceItem.EmptyFaceViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.listitem_face_empty_model;
    }

    @Override
    public AdapterItem.ViewHolderFactory<EmptyFaceViewHolder> getViewHolderFactory() {
        // A new factory is returned on each call, and each of its holders wraps one view.
        return new AdapterItem.ViewHolderFactory<EmptyFaceViewHolder>() {
            @Override
            public EmptyFaceViewHolder create(View view) {
                return new EmptyFaceViewHolder(view);
            }
        };
    }

    public class EmptyFaceViewHolder extends BaseFaceViewHolder {

        public EmptyFaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
