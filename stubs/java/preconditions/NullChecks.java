// Stands in for com.bumptech.glide.util.Preconditions: requireNonNull is checkNotNull(arg, message).
package preconditions;

import com.bumptech.glide.util.Preconditions;

public final class NullChecks {
    public static <T> T requireNonNull(T arg, String message) {
        return Preconditions.checkNotNull(arg, message);
    }
}
