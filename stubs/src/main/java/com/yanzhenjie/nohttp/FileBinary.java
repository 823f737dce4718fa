/*
 * Stand-in for NoHttp 1.1.x's FileBinary: a file sent as a multipart part.
 */
package com.yanzhenjie.nohttp;

import java.io.File;

public class FileBinary {

    private final File mFile;
    private final String mFileName;

    public FileBinary(File file) {
        this(file, file.getName());
    }

    public FileBinary(File file, String fileName) {
        mFile = file;
        mFileName = fileName;
    }

    public File getFile() {
        return mFile;
    }

    public String getFileName() {
        return mFileName;
    }
}
