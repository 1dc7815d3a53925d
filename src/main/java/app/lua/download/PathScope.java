package app.lua.download;

/**
 * 资源路径的层级
 */
public enum PathScope {

    /**
     * 资源 id 目录,其下为各主版本目录
     */
    ID,

    /**
     * 主版本目录,其下为各次版本目录
     */
    MAJOR,

    /**
     * 完整路径,包含主版本与次版本
     */
    FULL
}
