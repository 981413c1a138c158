// Stand-in for the IR SDK's (Kookong/seldeno) upload file list: form keys and file paths, paired by index.
package com.hzy.tvmao.model.legacy.api;

public class FileParams {
    private final String[] keys;
    private final String[] files;

    public FileParams(String[] keys, String[] files) {
        this.keys = keys;
        this.files = files;
    }

    public String[] getKeys() {
        return keys;
    }

    public String[] getFiles() {
        return files;
    }
}
