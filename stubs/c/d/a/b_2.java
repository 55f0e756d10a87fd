// Stand-in for the sticky-headers library's adapter interface: the adapter gives each position
// a header id and creates and binds the header views that c_2 draws.
package c.d.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface b_2<VH extends RecyclerView.ViewHolder> {

    // Header id of the position; -1 means no header.
    long a(int position);

    // Creates a header holder.
    VH a(ViewGroup parent);

    // Binds the header holder for the position.
    void a(VH holder, int position);

    int getItemCount();
}
