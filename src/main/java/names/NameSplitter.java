/*
 * Splits one string into a list of name strings.
 */
package names;

import java.util.List;

public interface NameSplitter {

    List<String> splitNames(String str);
}
