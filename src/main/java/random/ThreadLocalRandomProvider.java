/*
 * Supplies the calling thread's ThreadLocalRandom as the platform Random, so each thread gets its
 * own generator.
 */
package random;

import internal.Intrinsics;
import platform.BasePlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends BasePlatformRandom {
    @Override
    public final Random getRandom() {
        // Fetched on every call rather than cached, because the instance belongs to whichever
        // thread calls.
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(threadLocalRandom, "current(...)");
        return threadLocalRandom;
    }
}
