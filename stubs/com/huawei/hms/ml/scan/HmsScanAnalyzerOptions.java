/*
 * Stand-in for Huawei Scan Kit's scan options (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions), not
 * served here: which barcode kinds ScanUtil.startScan looks for.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    /** The HmsScan.*_SCAN_TYPE flags chosen, or-ed together; 0 means every kind. */
    public final int scanTypes;

    private HmsScanAnalyzerOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int scanTypes;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int moreType : moreTypes) {
                scanTypes |= moreType;
            }
            return this;
        }

        /** The look of the kit's scan screen. The stand-in shows no screen, so the value is not kept. */
        public Creator setViewType(int viewType) {
            return this;
        }

        /**
         * Whether the kit's scan screen reports camera errors. The stand-in has no camera to fail
         * (a missing picture cancels the scan), so the value is not kept.
         */
        public Creator setErrorCheck(boolean errorCheck) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
