/*
 * Holds one row of the record_info table, where both key and value are strings. RecordInfoDao
 * stores numbers in value as decimal text. equals, hashCode and toString cover all four fields, id
 * included, so two instances with the same key, value and time but different ids are not equal.
 */
package app.cache.db.records;

import app.util.MiscUtils;

import java.util.Objects;

/**
 * Entity mapped to table "record_info".
 */
public final class RecordInfo {

    /** Not-null value. */
    public String key;
    /** Not-null value. */
    public String value;
    public long lastUpdateTime;
    /** Row id, assigned on insert. */
    public Long id;

    /**
     * Bits of {@code defaults} select default values: 2 for key, 4 for value
     * and 8 for lastUpdateTime.
     */
    public RecordInfo(Long id, String key, String value, long lastUpdateTime, int defaults) {
        if ((defaults & 2) != 0) {
            key = "";
        }
        // Bit 1 is never tested, so defaults 9 acts like 8: key and value are kept and
        // lastUpdateTime becomes 0.
        if ((defaults & 4) != 0) {
            value = "";
        }
        long lastUpdateTimeOrDefault = (defaults & 8) != 0 ? 0L : lastUpdateTime;
        // The id is left unset here; it is assigned once the row has been inserted.
        this.id = null;
        this.key = key;
        this.value = value;
        this.lastUpdateTime = lastUpdateTimeOrDefault;
    }

    public RecordInfo() {
        // Defaults 15 sets bits 2, 4 and 8, giving empty key and value and a time of 0.
        this(null, null, null, 0L, 15);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordInfo)) {
            return false;
        }
        RecordInfo recordInfo = (RecordInfo) obj;
        // Objects.equals treats two null ids, or two null strings, as equal.
        return Objects.equals(this.id, recordInfo.id) && Objects.equals(this.key, recordInfo.key) && Objects.equals(this.value, recordInfo.value) && this.lastUpdateTime == recordInfo.lastUpdateTime;
    }

    @Override
    public int hashCode() {
        Long id = this.id;
        int valueHash = 0;
        // Folds id, key, value and time with multiplier 31, counting nulls as 0. This keeps the
        // hash consistent with equals.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String key = this.key;
        int hashCode2 = (hashCode + (key != null ? key.hashCode() : 0)) * 31;
        String value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        long time = this.lastUpdateTime;
        // XOR of the long's high and low halves gives the same value as Long.hashCode(time).
        return ((hashCode2 + valueHash) * 31) + (int) (time ^ (time >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = MiscUtils.newBuilderOf("RecordInfo(id=");
        builder.append(this.id);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(", lastUpdateTime=");
        // The last call receives the time and the closing ")" and yields the finished text.
        return MiscUtils.appendLongString(builder, this.lastUpdateTime, ")");
    }
}
