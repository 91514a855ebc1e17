package ad.placeholder;

import base.BaseSection;

/**
 * This class adds nothing to BaseSection.
 */
public class PlaceholderFeedView extends BaseSection {}
