// Stand-in for China Telecom's one-tap login SDK (CtAuth): request timeouts in milliseconds.
package cn.com.chinatelecom.account.api;

public class CtSetting {
    private int connTimeout;
    private int readTimeout;
    private int totalTimeout;

    public void setConnTimeout(int connTimeout) { this.connTimeout = connTimeout; }
    public int getConnTimeout() { return connTimeout; }
    public void setReadTimeout(int readTimeout) { this.readTimeout = readTimeout; }
    public int getReadTimeout() { return readTimeout; }
    public void setTotalTimeout(int totalTimeout) { this.totalTimeout = totalTimeout; }
    public int getTotalTimeout() { return totalTimeout; }
}
