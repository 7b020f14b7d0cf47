/*
 * Shows a TraditionAssignment through a data-binding layout and reports taps on its item layout to
 * the listener. onCreateViewHolder inflates the binding and stores it on the holder.
 * onBindViewHolder puts the assignment into the binding's traditionAssignment variable, hides the
 * action button and subscribes a throttled click stream on layoutHomeWorkItem that carries that
 * assignment.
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
import com.renvira.applibrary.databinding.AdapterTarditionAssignmentItemBinding;
import com.renvira.applibrary.http.bean.TraditionAssignment;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A paper assignment row, data-bound to adapter_tardition_assignment_item. A tap on the row
 * reports the assignment to the listener.
 */
public class TraditionAssignmentViewProvider extends ItemViewProvider<TraditionAssignment, TraditionAssignmentViewProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public TraditionAssignmentViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AdapterTarditionAssignmentItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.adapter_tardition_assignment_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The holder's constructor leaves binding null, so onBindViewHolder depends on it being
        // set here.
        viewHolder.binding = binding;
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TraditionAssignment assignment) {
        AdapterTarditionAssignmentItemBinding binding = holder.binding;
        // Uses the library's BR id; setVariable returns false and binds nothing if the layout
        // declares no variable with this id.
        binding.setVariable(BR.traditionAssignment, assignment);
        // INVISIBLE rather than GONE, so the button still takes up its space and the row keeps the
        // same layout.
        binding.imageButton.setVisibility(View.INVISIBLE);// 隐藏操作按钮
        RxView.clicks(binding.layoutHomeWorkItem)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The view reported is the inner item layout, not itemView; the position
                        // is read when tapped and is -1 if the row is leaving the list.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(binding.layoutHomeWorkItem, assignment, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AdapterTarditionAssignmentItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
