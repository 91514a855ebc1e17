package api.payload;

import section.BaseSection;

/**
 * Empty subtype of BaseSection that adds no fields or behavior.
 */
public class ApiPayload extends BaseSection {
}
