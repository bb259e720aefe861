// Stands in for com.bumptech.glide.request.target.CustomTarget with onResourceReady reduced to the resource.
package loading;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class LoadTarget extends CustomTarget<Object> {
    public abstract void onResourceReady(Object resource);

    @Override
    public final void onResourceReady(Object resource, Transition<? super Object> transition) {
        onResourceReady(resource);
    }
}
