/*
 * Concatenates the entries of a string array into one comma-separated string, leaving out null
 * entries.
 */
package app.download.db2;

import app.util.StringUtils;

public class ArrayJoiner {
    // Joins the non-null entries with commas.
    public String join(String[] resultSegments) {
        int segLen = resultSegments.length;
        String result = "";
        int count = segLen + 0;
        // An empty array skips the builder and returns an empty string.
        if (count > 0) {
            // Sizes the buffer from the first entry, or 16 characters if it is null; for
            // {"ab","c"} the capacity is (1+2)*2 = 6.
            int firstLen = resultSegments[0] == null ? 16 : resultSegments[0].toString().length();
            StringBuilder _sb = new StringBuilder((1 + firstLen) * count);
            for (int i = 0; i < segLen; i++) {
                if (resultSegments[i] != null) {
                    if (i > 0) _sb.append(",");
                    _sb.append("").append((Object) resultSegments[i]).append("");
                }
            }
            result = _sb.toString();
        }
        return result;
    }
}
