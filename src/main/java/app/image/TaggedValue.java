/*
 * Holds an integer tag and an untyped payload, both fixed at construction; its private method has
 * an empty body.
 */
package app.image;

import data.Record;

public final class TaggedValue {
    public final Object payload;
    public final int tag;

    public TaggedValue(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    private final void doNothing(Record first, Record second) {
    }
}
