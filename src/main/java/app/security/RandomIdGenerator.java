/*
 * Makes ids from a random 7-character prefix, chosen once per class load, followed by a dash and
 * an increasing counter.
 */
package app.security;

import java.util.Random;

public abstract class RandomIdGenerator {
    public static Random random = new Random();
    public static char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static String prefix;
    public static long counter;

    static {
        StringBuilder builder = new StringBuilder();
        char[] chars = new char[7];
        for (int i = 0; i < 7; i++) {
            chars[i] = CHARS[random.nextInt(CHARS.length)];
        }

        prefix = builder.append(new String(chars)).append("-").toString();

        counter = 0;
    }

    /**
     * 生成一个由7位随机前缀与自增序号组成的ID
     * <p>
     * 例如：nRjAahR-0
     *
     * @return a unique id
     */
    public static synchronized String nextUniqueId() {
        // Because of the post-increment, the first id ends in "-0". Synchronization keeps two
        // threads from getting the same number.
        return prefix + (counter++);
    }
}
