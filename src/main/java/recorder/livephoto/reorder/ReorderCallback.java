/*
 * Lets the user long-press and drag rows of the photo order list to reorder them, with swiping
 * turned off. Each move reorders the fragment's orderItems and the presenter's photos lists in
 * step, refreshes the presenter's adapter and tells the fragment the order changed. The host must
 * be an OrderFragment.AdapterListImp whose fragment's callback is a LivePhotoPresenter.
 */
package recorder.livephoto.reorder;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.recorder.editor.image_composition_video.view.OrderFragment;
import com.mm.recorduisdk.recorder.model.Photo;

import app.recorder.ui.editor.presenter.LivePhotoPresenter;

import java.util.List;

import androidx.recyclerview.widget.ItemTouchHelper;

public class ReorderCallback extends ItemTouchHelper.Callback {

    public ReorderHost host;

    public ReorderCallback(ReorderHost host) {
        this.host = host;
    }

    public static interface ReorderHost {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags 48 are START and END, so rows are dragged sideways; swipe flags 3 are UP and
        // DOWN, but swiping is disabled below.
        return makeMovementFlags(48, 3);
    }



    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A target row carrying a tag under key -100 refuses the drop, so that row keeps its
        // place.
        if (target.itemView.getTag(-100) != null) {
            return false;
        }else{
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            OrderFragment.AdapterListImp listHost = (OrderFragment.AdapterListImp) host;
            // keep the fragment's items and the presenter's photos in the same order
            listHost.fragment.orderItems.add(toPosition, listHost.fragment.orderItems.remove(fromPosition));
            LivePhotoPresenter presenter = (LivePhotoPresenter) listHost.fragment.callback;
            List<Photo> photos = presenter.photos;
            // Removing and then adding at toPosition moves one element and shifts the rest: moving
            // 0 to 2 in [a, b, c] gives [b, c, a].
            photos.add(toPosition, photos.remove(fromPosition));
            presenter.adapter.notifyDataSetChanged();
            listHost.fragment.onOrderChanged();
            // Returning true tells ItemTouchHelper that the move was applied.
            return true;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    }
}
