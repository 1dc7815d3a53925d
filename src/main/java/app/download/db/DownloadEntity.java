package app.download.db;

/** One download as the download table keeps it (DownloadEntryDao reads and writes these fields). */
public class DownloadEntity {
    public String key;
    public String[] urls;
    public String name;
    public String mimeType;
    public String eTag;
    public String lastModified;
    public String referer;
    public String userAgent;
    public int totalLength;
    public int downloadedLength;
    public String localPath;
    public String fileMd5;
    public long startTime;
    public long endTime;
    public int status;
    public int priority;
    public long progress;
    public DownloadRange[] ranges;
    public boolean finished;
    /** How the downloader treats the task; not kept in the table. */
    public int type;
    public boolean showNotification;
    public boolean overwrite;
}
