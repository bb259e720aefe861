package s0;

import t6.a_2;

/**
 * Holds the image search repository.
 */
public final class u0_2 {
    public final a_2 x;

    public u0_2(a_2 repository) {
        this.x = repository;
    }
}
