package app.lua.download;

/**
 * 请求资源的来源偏好模式,决定从 APP 内置还是远程获取资源.
 */
public enum SourcePolicy {

    /**
     * 仅网络下载:不按版本查找本地缓存,APP 内置资源只在版本一致时使用.
     */
    ONLY_NET,

    /**
     * 优先 APP 内置,其次网络:内置资源版本与请求不一致时,在后台从网络更新.
     * <p>
     * 这是默认策略.
     */
    ASSET_OR_NET,

    /**
     * 仅限 APP 内置:读取内置资源出错时直接返回空结果,不走网络兜底.
     */
    ASSET
}
