// Stands in for androidx RecyclerView.Adapter<ItemHolder>; field a stands for its observable (a.b() = notifyDataSetChanged()).
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    public final Observable a = new Observable();

    public final class Observable {
        public final void b() {
            notifyDataSetChanged();
        }
    }
}
