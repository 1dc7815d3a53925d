package app.filelog;

import java.io.File;
import java.util.Map;

/**
 * 该接口用于提供某种网络上传工具
 */
public interface LogUploader {

    /**
     * 用于上传文件数据
     *
     * @param url 服务器地址
     * @param headers http头部数据
     * @param file 文件
     *
     * @return 返回 true 表示文件上传成功，否则表示上传失败
     */
    boolean uploadFile(String url, Map<String, String> headers, File file);

    /**
     * 用于提交实时上报数据
     *
     * @param url 服务器地址
     * @param headers http头部数据
     * @param content 提交的内容
     *
     * @return 返回服务器上的响应
     */
    String sendPayload(String url, Map<String, String> headers, byte[] content);

}
