// Stands in for the UMP consent SDK's FormError (not served): b = error code, c = message.
package c9;

public final class a_2 {
    public final int b;
    public final String c;

    public a_2(int code, String message) {
        this.b = code;
        this.c = message;
    }

    @Override
    public String toString() {
        return "FormError{" + b + ": " + c + "}";
    }
}
