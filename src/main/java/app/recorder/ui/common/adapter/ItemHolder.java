package app.recorder.ui.common.adapter;

/**
 * One row of an AdapterItem list: its layout, the factory of its view holder and how it binds.
 * Rows with the same layout share view holders. An item without an id of its own gets a unique
 * negative one.
 */
public abstract class ItemHolder<VH extends BaseFaceViewHolder> {
    private static long nextId = -1;

    private long itemId;

    public ItemHolder() {
        synchronized (ItemHolder.class) {
            itemId = nextId--;
        }
    }

    public abstract int getLayoutId();

    public abstract AdapterItem.ViewHolderFactory<VH> getViewHolderFactory();

    public void onBindViewHolder(BaseFaceViewHolder holder) {
    }

    public void unbindViewHolder(BaseFaceViewHolder holder) {
    }

    /**
     * Same item when the ids match, whatever the content.
     */
    public boolean isSameAs(ItemHolder<?> other) {
        return other != null && itemId == other.itemId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * 64-bit FNV-1a hash of the characters, for ids built from strings.
     */
    public static long hashString(CharSequence text) {
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
