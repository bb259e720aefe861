package callbacks;

/**
 * Kept by AdManager for its requests; it carries nothing and is only checked for null.
 */
public final class AdRequestSender {
}
