/*
 * Holds a label, an index, a level and an enabled flag as public mutable fields, each with a
 * setter that only assigns it.
 */
package config;

/**
 * 扩展信息
 */
public class ExtraInfo {

    public String label;

    public int index;

    public int level;

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
