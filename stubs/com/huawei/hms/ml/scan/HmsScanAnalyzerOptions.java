// Stand-in for Huawei ScanKit's scan options (scan types, error check).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int[] scanTypes;
    public final boolean errorCheck;

    private HmsScanAnalyzerOptions(int[] scanTypes, boolean errorCheck) {
        this.scanTypes = scanTypes;
        this.errorCheck = errorCheck;
    }

    public static class Creator {
        private int[] scanTypes = {HmsScan.ALL_SCAN_TYPE};
        private boolean errorCheck;

        public Creator setHmsScanTypes(int type, int... more) {
            int[] all = new int[1 + more.length];
            all[0] = type;
            System.arraycopy(more, 0, all, 1, more.length);
            scanTypes = all;
            return this;
        }

        public Creator setErrorCheck(boolean errorCheck) {
            this.errorCheck = errorCheck;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, errorCheck);
        }
    }
}
