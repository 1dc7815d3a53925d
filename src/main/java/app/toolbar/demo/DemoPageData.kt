package app.toolbar.demo

/**
 * 演示页面数据类
 * 持有演示页面的基本信息
 */
data class DemoPageData(
    val name: String,    // 页面名称
    val url: String     // 页面URL
)
