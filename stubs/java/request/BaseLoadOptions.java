// Stands in for com.bumptech.glide.request.BaseRequestOptions as the code types a request builder: signature(Key).
package request;

import com.bumptech.glide.load.Key;

public interface BaseLoadOptions {
    Object signature(Key key);
}
