/*
 * Runtime-retained annotation that selects a CacheImplementation, HASH_MAP unless cache is set.
 */
package viewcache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheOption {
    CacheImplementation cache() default CacheImplementation.HASH_MAP;
}
