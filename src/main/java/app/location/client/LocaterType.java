package app.location.client;

/**
 * 定位服务的类型
 * <pre>
 *     @see {@link Locater} 对应的定位服务的类型，并且定位服务是有权重的，权重越大，优先使用，默认为10.
 * </pre>
 */
public enum LocaterType {//定位"器"的类型
    BAIDU(201),
    AMAP(202),
    GOOGLE(200),
    /**
     * ALL is not a locater itself; it means querying every other type.
     */
    ALL(203);

    /**
     * Both initial values are overwritten. The constructor sets code, and weight is mutable and
     * shared process-wide by every request.
     */
    public int code = 200;

    /**
     * Higher weight sorts first in weightComparator. LocationClient adds or subtracts from it at
     * runtime.
     */
    public int weight = 10;

    LocaterType(int code) {
        this.code = code;
    }
}
