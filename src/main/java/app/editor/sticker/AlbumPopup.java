/*
 * Shows a full-width drop-down list of album folders under an anchor view. A separate full-screen
 * translucent mask window is added straight to the WindowManager. Tapping an album row hands the
 * choice to the listener, which the code treats as an AlbumFragmentBinder: the fragment's title
 * tab shows the album name, the popup closes, and the fragment's presenter reloads its grid from
 * that album's photos. The mask is added when the popup is constructed, not when it is shown. It
 * is removed either in dismiss or by BackKeyListener when the back key reaches it.
 */
package app.editor.sticker;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Photo;

import app.media.util.AppUtils;
import app.kit.base.common.ui.lib.view.tab.TabOption;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;
import app.recorder.ui.listener.AlbumFragmentBinder;
import app.media.record.module.model.Album;
import app.media.record.module.model.AlbumItem;
import app.media.record.module.presenter.AlbumPresenter;
import app.ui.panel.decor.LinearSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Objects;

public class AlbumPopup extends PopupWindow {
    public View contentView;
    public RecyclerView recyclerView;
    public View maskContainer;
    public View maskView;
    public View anchor;
    public Context context;
    public WindowManager windowManager;
    public AdapterItem adapter;
    public AlbumListener listener;

    public AlbumPopup(Context context, View anchorView) {
        super(context);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        this.context = context;

        // 设置下拉菜单的宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置下拉菜单的高度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置点击菜单外可消失
        setOutsideTouchable(true);
        // 获取焦点
        setFocusable(true);
        anchor = anchorView;

        // Inflated with a null parent, so layout params on the XML root are not applied; the width
        // and height set on the popup above govern its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_album_directory, null);
        setContentView(contentView);

        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,
                false));
        recyclerView.addItemDecoration(new LinearSpacingItemDecoration(AppUtils.dpToPx(11.0F),
                AppUtils.dpToPx(15.0F), AppUtils.dpToPx(11.0F)));
        adapter = new AdapterItem();
        adapter.setItemClickListener(new AdapterItem.ItemClickListener() {
            @Override
            public void onItemClick(View convertView, BaseFaceViewHolder holder, int position,
                                    ItemHolder<?> item) {
                // Only AlbumItem rows react; taps on any other item type are ignored.
                if (AlbumItem.class.isInstance(item)) {
                    AlbumItem albumItem = (AlbumItem) item;
                    AlbumListener listener = AlbumPopup.this.listener;
                    if (listener != null) {
                        int index = albumItem.index;
                        Album album = albumItem.album;
                        // The listener is cast without a check, so it must be an
                        // AlbumFragmentBinder for this handler to work.
                        AlbumFragmentBinder binder = (AlbumFragmentBinder) listener;
                        TabOption titleTab = binder.fragment.titleTab;
                        if (titleTab != null) {
                            // A null album sets a null title text.
                            String name = album != null ? album.name : null;
                            TextView titleView = titleTab.titleView;
                            if (titleView != null) {
                                titleView.setText(name);
                            }
                        }
                        // The popup, and with it the mask window, closes before any reload, even
                        // when the same album is picked again or the album has no photos.
                        binder.popup.dismiss();
                        if (album != null) {
                            ArrayList<Photo> photos = album.photos;
                            // A null album or one with a null or empty photo list leaves the
                            // current grid as it is.
                            if (photos != null && !photos.isEmpty()) {
                                AlbumPresenter presenter = binder.fragment.presenter;
                                // same directory selected again, nothing to reload
                                if (index == presenter.selectedIndex) {
                                    return;
                                }
                                // Order matters: state and selection are cleared and the new index
                                // recorded before the adapter is refilled. For example, switching
                                // from index 0 to 3 empties selectedPhotos and sets selectedIndex
                                // to 3, then adds the items for the album at index 3.
                                presenter.resetState();
                                presenter.selectedPhotos.clear();
                                presenter.selectedIndex = index;
                                presenter.adapter.clear();
                                presenter.adapter.addAll(presenter.toItems(album));
                                return;
                            }
                        }
                        // Reached only for a null or empty album; it changes nothing and throws
                        // only if the presenter is null.
                        Objects.requireNonNull(binder.fragment.presenter);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);


        // The mask lives in its own TYPE_APPLICATION_PANEL window that fills the screen with a
        // translucent format, independent of the popup's window.
        maskContainer = LayoutInflater.from(this.context).inflate(R.layout.pop_album_directory_mask, null);
        maskView = maskContainer.findViewById(R.id.mask);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Black with a low alpha, giving a faint dim over the screen.
        maskView.setBackgroundColor(0x18000000);
        maskView.setFitsSystemWindows(false);
        // Key events that reach maskView go to BackKeyListener, which removes the mask on back.
        maskView.setOnKeyListener(new BackKeyListener(this));
        windowManager.addView(maskContainer, params);

    }

    @Override
    public void dismiss() {
        // getParent is null once the mask has been detached, for example by BackKeyListener, so
        // the check avoids removing a view that is no longer in the window manager.
        if (null != maskView && maskContainer.getParent() != null) {
            windowManager.removeViewImmediate(maskContainer);
        }
        super.dismiss();
    }

    /**
     * Has no methods; the click handler casts whatever instance is set to AlbumFragmentBinder.
     */
    public interface AlbumListener {
    }
}
