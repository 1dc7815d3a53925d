package app.feed.model

/**
 * 卡片数据模型定义
 *
 */
interface FeedItemModel<T> {

    /**
     * 当前卡片的主题
     */
    val theme : Int

    /**
     * 当前卡片对应的数据
     */
    val source: T?

    /**
     * 当前卡片对应的logid
     */
    val logid : String

    /**
     * 透传数据
     */
    val logmap : Map<String, String>?

}
