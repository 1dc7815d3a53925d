// Stand-in for the maker's MMFile log-file SDK: the businesses one installation logs for, with its write
// and upload configs.
package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

public class Strategy {
    public final String[] businesses;
    public final FileWriteConfig fileWriteConfig;
    public final FileUploadConfig fileUploadConfig;

    private Strategy(Builder b) {
        businesses = b.businesses == null ? new String[0] : b.businesses;
        fileWriteConfig = b.fileWriteConfig;
        fileUploadConfig = b.fileUploadConfig;
    }

    public static class Builder {
        private String[] businesses;
        private FileWriteConfig fileWriteConfig;
        private FileUploadConfig fileUploadConfig;

        public Builder businesses(String... businesses) { this.businesses = businesses; return this; }
        public Builder fileWriteConfig(FileWriteConfig config) { this.fileWriteConfig = config; return this; }
        public Builder fileUploadConfig(FileUploadConfig config) { this.fileUploadConfig = config; return this; }
        public Strategy build() { return new Strategy(this); }
    }
}
