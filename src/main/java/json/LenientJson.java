package json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime-retained marker with an option to allow unsafe non-ASCII values.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LenientJson {
    /**
     * Defaults to false, so unsafe non-ASCII values need an explicit opt-in.
     */
    boolean allowUnsafeNonAsciiValues() default false;
}
