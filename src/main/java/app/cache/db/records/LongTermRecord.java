package app.cache.db.records;

/**
 * Entity mapped to table "long_term_record".
 */
public final class LongTermRecord {

    /** Not-null value. */
    public String key;

    public byte[] value;
    public long lastUpdateTime;
    public boolean isUploaded;

    /**
     * Bits of {@code defaults} select default values: 2 for key, 4 for value,
     * 8 for lastUpdateTime and 16 for isUploaded.
     */
    public LongTermRecord(Long id, String key, byte[] value, long lastUpdateTime, boolean isUploaded, int defaults) {
        // Bit 2 replaces the key with "" so the not-null key holds even when null is passed. The
        // id argument is never stored.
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

    public LongTermRecord() {
        // 31 = 1|2|4|8|16 selects every default: key "", value null, time 0, not uploaded.
        this(null, null, null, 0L, false, 31);
    }

    /** Row id, assigned on insert. */
    public Long id;
}
