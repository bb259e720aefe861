/*
 * Holds the untyped consumer object for the token step.
 */
package tokens;

/**
 * Carries the consumer that ActionDispatcher kind 8 hands the search tokens to.
 */
public final class TokenHandler {
    public final Object consumer;

    public TokenHandler(Object consumer) {
        this.consumer = consumer;
    }
}
