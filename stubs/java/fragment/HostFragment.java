// Stands in for androidx.fragment.app.Fragment under the name the code uses.
package fragment;

public class HostFragment extends host.HostFragment {
}
