package app.section.ext;

import base.BaseSection;

/**
 * Adds no members; everything comes from BaseSection.
 */
public class ExtendedSection extends BaseSection {

}
