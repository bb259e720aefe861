// Stands in for com.bumptech.glide.load.engine.GlideException as handed to the app's load callbacks.
package loading;

import com.bumptech.glide.load.engine.GlideException;

public final class LoadError {
    public final GlideException exception;

    public LoadError(GlideException exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return exception != null ? exception.getMessage() : "load failed";
    }
}
