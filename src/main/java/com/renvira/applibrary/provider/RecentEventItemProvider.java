/*
 * Feeds Homework items, used here as recent events, into the multitype list through data binding.
 * onCreateViewHolder inflates AdapterHomeworkItemBinding and keeps it on the holder.
 * onBindViewHolder sets the item as the layout's homework variable, and the layout's expressions
 * decide what is drawn. Taps on the row are throttled and sent to the listener passed in, which
 * may be null.
 */
package com.renvira.applibrary.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;
import com.renvira.applibrary.databinding.AdapterHomeworkItemBinding;
import com.renvira.applibrary.http.bean.Homework;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A recent event (a Homework) of the info center, data-bound to adapter_homework_item. A tap
 * reports the event to the listener.
 */
public class RecentEventItemProvider extends ItemViewProvider<Homework, RecentEventItemProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public RecentEventItemProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AdapterHomeworkItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.adapter_homework_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The binding is attached after construction because ViewHolder takes only the root view.
        // Without this step the bind below would use a null binding.
        viewHolder.binding = binding;
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Homework homework) {
        // The layout's expressions run on the binding's next pass, not inside this call, and they
        // then read this Homework's getters.
        holder.binding.setVariable(BR.homework, homework);
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Reports the whole row as the clicked view, together with the event and
                        // its position at tap time.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, homework, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AdapterHomeworkItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
