package script.util;

/**
 * Void.TYPE is included as "V" alongside the eight basetypes. Keys are primitive classes, so boxed
 * types such as Integer.class have no entry.
 */
public class PrimitiveDescriptors {
    // JVM spec: basetype : one of Z B C D F I J S
    public static final java.util.HashMap<Class,String> DESCRIPTORS = new java.util.HashMap<>(9);
    static {
        DESCRIPTORS.put(Boolean.TYPE, "Z");
        DESCRIPTORS.put(Byte.TYPE, "B");
        DESCRIPTORS.put(Character.TYPE, "C");
        DESCRIPTORS.put(Short.TYPE, "S");
        DESCRIPTORS.put(Integer.TYPE, "I");
        DESCRIPTORS.put(Long.TYPE, "J");
        DESCRIPTORS.put(Float.TYPE, "F");
        DESCRIPTORS.put(Double.TYPE, "D");
        DESCRIPTORS.put(Void.TYPE, "V");
    }
}
