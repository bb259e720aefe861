// Stands in for androidx.fragment.app.Fragment under the name the code uses.
package host;

public class HostFragment extends androidx.fragment.app.Fragment {
}
