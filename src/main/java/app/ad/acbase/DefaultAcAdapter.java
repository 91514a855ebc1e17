package app.ad.acbase;

import section.BaseSection;

/**
 * Section with no members of its own; everything comes from BaseSection.
 */
public class DefaultAcAdapter extends BaseSection {
}
