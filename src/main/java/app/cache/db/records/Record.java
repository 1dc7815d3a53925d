package app.cache.db.records;

/**
 * Entity mapped to table "record".
 */
public final class Record {

    /** Not-null value. */
    public String key;
    public byte[] value;
    public boolean isUploaded;
    public long lastUpdateTime;
    /** Row id, assigned on insert. */
    public Long id;

    /**
     * Bits of {@code defaults} select default values: 2 for key, 4 for value,
     * 8 for lastUpdateTime and 16 for isUploaded.
     */
    public Record(Long id, String key, byte[] value, long lastUpdateTime, boolean isUploaded, int defaults) {
        // Bit 2 yields "" for the key so it is never null. The id argument is never stored.
        if ((defaults & 2) != 0) {
            key = "";
        }
        byte[] valueOrDefault = (defaults & 4) != 0 ? null : value;
        long lastUpdateTimeOrDefault = (defaults & 8) != 0 ? 0L : lastUpdateTime;
        boolean isUploadedOrDefault = (defaults & 0x10) != 0 ? false : isUploaded;
        // The id is left unset here; it is assigned once the row has been inserted.
        this.id = null;
        this.key = key;
        this.value = valueOrDefault;
        this.lastUpdateTime = lastUpdateTimeOrDefault;
        this.isUploaded = isUploadedOrDefault;
    }

    public Record() {
        // 31 sets bits 1, 2, 4, 8 and 16, so every field takes its default.
        this(null, null, null, 0L, false, 31);
    }
}
