/*
 * Reader2 over an in-memory string, built with an explicit charset or with UTF-8 by default.
 */
package app.reader;

import com.github.houbb.heaven.util.io.FileUtil;

import app.annotation.runtime.Internal;
import app.io.Reader2;

/**
 * 字符串源
 */
@Internal
public class CharsetStringSource implements Reader2 {

    /**
     * Returned unchanged by read, so a null text reads as null.
     */
    private final String text;
    private final String charset;

    public CharsetStringSource(String text, String charset) {
        this.text = text;
        this.charset = charset;
    }

    public CharsetStringSource(String text) {
        this(text, "UTF-8");
    }

    @Override
    public String read() {
        // Each call returns the raw text as given.
        return text;
    }

}
