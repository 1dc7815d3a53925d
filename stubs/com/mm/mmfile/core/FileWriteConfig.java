// Stand-in for the maker's MMFile log-file SDK: where log files are written and their common header.
package com.mm.mmfile.core;

public class FileWriteConfig {
    public final String cacheDir;
    public final String logDir;
    public final String filePrefix;
    public final MMLogInfo commonInfo;

    private FileWriteConfig(Builder b) {
        cacheDir = b.cacheDir;
        logDir = b.logDir;
        filePrefix = b.filePrefix;
        commonInfo = b.commonInfo;
    }

    public static class Builder {
        private String cacheDir;
        private String logDir;
        private String filePrefix = "";
        private MMLogInfo commonInfo;

        public Builder cacheDir(String cacheDir) { this.cacheDir = cacheDir; return this; }
        public Builder logDir(String logDir) { this.logDir = logDir; return this; }
        public Builder filePrefix(String filePrefix) { this.filePrefix = filePrefix; return this; }
        public Builder commonInfo(MMLogInfo commonInfo) { this.commonInfo = commonInfo; return this; }
        public FileWriteConfig build() { return new FileWriteConfig(this); }
    }
}
