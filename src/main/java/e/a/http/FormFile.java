/*
 * Holds one file for a multipart form upload: the name sent to the server, the form field name,
 * the File, and a MIME type guessed from the file's path when the object is built.
 */
package e.a.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * 上传文件form 表单时，保存文件信息
 */
public class FormFile {
    /**
     * @param filname 文件名称，提交到网站其他服务器保存到文件名称
     * @param file    file对象
     * @param field   form参数名
     */
    public FormFile(String filname, File file, String field) {
        this.fileName = filname;
        this.parameterName = field;
        this.file = file;

        // A null file throws NullPointerException here, before any type lookup.
        String absolutePath = file.getAbsolutePath();
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = null;
        try {
            // The lookup runs on the URL-encoded absolute path; if encoding throws, type stays
            // null.
            type = fileNameMap.getContentTypeFor(URLEncoder.encode(absolutePath, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        // Field initializers run before this body, so contentType still holds
        // application/octet-stream here and stays unless a type was found.
        this.contentType = type != null ? type : contentType;
    }

    public File file;
    public String contentType = "application/octet-stream";
    public String fileName;
    public String parameterName;


    @Override
    public String toString() {
        return "FormFile [data=null, file=" + file
                + ", filname=" + fileName + ", parameterName=" + parameterName
                + ", contentType=" + contentType + "]";
    }


}
