package app.filelog;

/**
 * 业务方定义, 业务方必须要实现 LogBusiness 接口或者继承抽象类 AbstractBusiness
 */
public interface LogBusiness {

    /**
     * 业务方名字
     *
     * @return 业务方的名字
     */
    String getBusinessName();

    /**
     * 是否使用实时日志
     *
     * @return true:表示使用实时日志
     */
    boolean isRealtimeEnabled();
}
