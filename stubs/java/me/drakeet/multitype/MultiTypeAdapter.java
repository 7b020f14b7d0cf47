// Stand-in for MultiType 2.x me.drakeet.multitype.MultiTypeAdapter.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over mixed items: each item is shown by the provider registered for
 * its class (or the nearest registered superclass).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<ItemViewProvider> mProviders = new ArrayList<>();
    private List<?> mItems = new ArrayList<>();

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewProvider<T, ?> provider) {
        int index = mClasses.indexOf(clazz);
        if (index >= 0) {
            mProviders.set(index, provider);
        } else {
            mClasses.add(clazz);
            mProviders.add(provider);
        }
    }

    public void setItems(@NonNull List<?> items) {
        mItems = items;
    }

    @NonNull
    public List<?> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = mItems.get(position).getClass();
        // In this stub only the item's class and its superclasses are looked up, so a provider
        // registered for an interface never matches, unlike MultiType's adapter, which also
        // accepts any registered type the item's class is assignable to.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            int index = mClasses.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("No ItemViewProvider registered for " + clazz.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mProviders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mProviders.get(holder.getItemViewType()).onBindViewHolder(holder, mItems.get(position));
    }
}
