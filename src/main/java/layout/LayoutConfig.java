package layout;

/**
 * The layout a local ad request asks its ad to be rendered with.
 */
public class LayoutConfig {
    public int layoutId;

    public static class Builder {
        private int layoutId;

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public LayoutConfig build() {
            LayoutConfig config = new LayoutConfig();
            config.layoutId = layoutId;
            return config;
        }
    }
}
