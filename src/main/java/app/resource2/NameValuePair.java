/*
 * Holds a name and a value, either of which may be null, with equality and hashing over both
 * fields.
 */
package app.resource2;

import app.util.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NameValuePair {
    /**
     * name can be changed while value cannot; changing name after an instance is used as a hash
     * key changes its hashCode.
     */
    public String name;
    public final String value;

    public NameValuePair() {
        this.name = null;
        this.value = null;
    }

    @Override
    public String toString() {
        return MiscUtils.newBuilderOf("&&&").append(this.name).append('=').append(this.value).toString();
    }

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NameValuePair) && Intrinsics.areEqual(this.name, ((NameValuePair) obj).name) && Intrinsics.areEqual(this.value, ((NameValuePair) obj).value);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // Example: name "a" (hash 97) with a null value gives 97 * 31 + 0 = 3007.
        int result = (name != null ? name.hashCode() : 0) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }
}
