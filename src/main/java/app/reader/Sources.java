package app.reader;

import java.io.File;

import app.io.Reader2;

public final class Sources {

    private Sources() {
    }

    /**
     * Factory methods hide the concrete Reader2 classes.
     */
    public static Reader2 fromFile(File file, String charset) {
        return new FileSource(file, charset);
    }

    /**
     * 字符串内容
     * @param text 内容
     * @param charset 编码
     * @return 源
     */
    public static Reader2 fromString(String text, String charset) {
        // Goes through the charset conversion, unlike fromText.
        return new CharsetStringSource(text, charset);
    }

    /**
     * 文本内容源
     * @param text 内容
     * @return 源
     */
    public static Reader2 fromText(String text) {
        // Returns the string as is, with no charset handling.
        return new TextSource(text);
    }

}
