// Stands in for the UMP consent SDK's holder of the ConsentInformation (not served).
package consentsdk;

public final class ConsentHost {
    public final ConsentStore store;

    public ConsentHost(ConsentSdk sdk) {
        this.store = new ConsentStore(sdk);
    }

    public ConsentStore obtain() {
        return store;
    }
}
