/*
 * Filter specialised to java.nio.file.Path that adds no methods of its own.
 */
package app.io.filter;

import java.nio.file.Path;

public interface PathFilter extends Filter<Path>{

}
