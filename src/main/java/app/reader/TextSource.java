/*
 * Reader2 that returns the string it was built with on every read, null included.
 */
package app.reader;

import app.annotation.runtime.Internal;
import app.io.Reader2;

/**
 * 字符串源
 */
@Internal
public class TextSource implements Reader2 {

    private final String text;

    public TextSource(String text) {
        this.text = text;
    }

    @Override
    public String read() {
        return text;
    }

}
