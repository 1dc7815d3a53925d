// Stand-in for the maker's MMFile log-file SDK: how finished log files are uploaded.
package com.mm.mmfile;

public class FileUploadConfig {
    public final boolean deleteAfterUploaded;
    public final long uploadClockTimeSeconds;
    public final IMMFileUploader uploader;

    private FileUploadConfig(Builder b) {
        deleteAfterUploaded = b.deleteAfterUploaded;
        uploadClockTimeSeconds = b.uploadClockTimeSeconds;
        uploader = b.uploader;
    }

    public static class Builder {
        private boolean deleteAfterUploaded = true;
        private long uploadClockTimeSeconds;
        private IMMFileUploader uploader;

        public Builder deleteAfterUploaded(boolean delete) { this.deleteAfterUploaded = delete; return this; }
        public Builder uploadClockTimeSeconds(long seconds) { this.uploadClockTimeSeconds = seconds; return this; }
        public Builder uploader(IMMFileUploader uploader) { this.uploader = uploader; return this; }
        public FileUploadConfig build() { return new FileUploadConfig(this); }
    }
}
