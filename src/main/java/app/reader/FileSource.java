/*
 * Reader2 that loads a file's whole content as text each time read is called, decoding with the
 * given charset.
 */
package app.reader;

import com.github.houbb.heaven.util.io.FileUtil;

import java.io.File;

import app.io.Reader2;

/**
 * 文件
 */
public class FileSource implements Reader2 {

    private final File file;
    private final String charset;

    public FileSource(File file, String charset) {
        this.file = file;
        this.charset = charset;
    }

    @Override
    public String read() {
        return FileUtil.getFileContent(file, charset);
    }

}
