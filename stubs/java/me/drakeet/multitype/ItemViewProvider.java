// Stand-in for MultiType 2.x me.drakeet.multitype.ItemViewProvider.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the rows of one item class for a {@link MultiTypeAdapter}.
 */
public abstract class ItemViewProvider<T, VH extends RecyclerView.ViewHolder> {

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T t);

    /** The holder's position in the RecyclerView's adapter. */
    protected final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }
}
