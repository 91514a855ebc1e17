package screening;

/**
 * One option of the rank list screening popup: the shown name and the icon drawn next to the
 * selected row.
 */
public class ScreeningOption {
    private final String name;
    private final int iconRes;

    public ScreeningOption(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public CharSequence getTitle() {
        return name;
    }
}
