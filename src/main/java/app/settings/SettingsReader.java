/*
 * Read-write view of named settings. It offers presence checks, key listing, nested sub-configs,
 * typed getters returning boxed values, an Optional getter, and put, which returns a
 * SettingsReader so calls can be chained.
 */
package app.settings;

import com.github.houbb.heaven.util.util.Optional;

import java.util.Set;

public interface SettingsReader {
    boolean hasKey(String name);

    SettingsReader getSubConfig(String name);

    Set<String> keySet();

    String getString(String name);

    Short getShort(String name);

    Character getChar(String name);

    Double getDouble(String name);

    Integer getInteger(String name);

    Boolean getBoolean(String name);

    Byte getByte(String name);

    Long getLong(String name);

    Object getObject(String name);

    Float getFloat(String name);

    SettingsReader put(String name, Object value);

    Optional<Object> getOptional(String name);

}
