/*
 * Wraps a non-null string as a NameSpec. Equality, hashing and toString all go through that
 * string, and list matching compares it against each list entry.
 */
package app.naming;

// 以字符串表示的名称
public class SimpleName implements NameSpec {
    public final String value;

    public SimpleName(String value) {
        // Rejecting null lets equals, hashCode and matchesList dereference value without checks.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        this.value = value;
    }

    @Override
    public NameSpec copy() {
        return new SimpleName(value);
    }

    @Override
    public String value() {
        return value;
    }

    @Override
    public boolean matchesList(String requiredNames) {
        // Every space is removed before splitting on commas, so for value "b" the list "a, b"
        // becomes ["a","b"] and matches. Tabs and other whitespace are kept.
        String[] requiredNameArr = requiredNames.replaceAll(" ", "").split(",");
        for (String requiredName : requiredNameArr) {
            if (value.equals(requiredName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // An exact class comparison instead of instanceof keeps equality symmetric if a subclass
        // exists.
        if (obj == null || SimpleName.class != obj.getClass()) return false;
        SimpleName other = (SimpleName) obj;
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
