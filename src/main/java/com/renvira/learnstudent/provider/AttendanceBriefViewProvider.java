/*
 * Shows each AttendanceBrief as a single line of text in a multitype RecyclerView list and reports
 * taps to the listener given at construction. onCreateViewHolder inflates the simple_tv layout,
 * and the ViewHolder looks up its TextView once. onBindViewHolder then writes the name into that
 * view and subscribes a throttled click stream that passes the view, the item and the current
 * adapter position to the listener.
 */
package com.renvira.learnstudent.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.http.bean.AttendanceBrief;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

public class AttendanceBriefViewProvider extends ItemViewProvider<AttendanceBrief, AttendanceBriefViewProvider.ViewHolder> {
    /**
     * May be null; the click handler checks it before each call, so a provider built with null
     * ignores taps.
     */
    private OnItemClickListener mItemClickListener;

    public AttendanceBriefViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected AttendanceBriefViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.simple_tv, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AttendanceBrief ab) {
        holder.mColumnNameTv.setText(ab.getName());
        RxView.clicks(holder.mColumnNameTv)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The position is read when the click arrives, not at bind time, so it
                        // reflects moves since binding and can be RecyclerView.NO_POSITION (-1)
                        // while the row is being removed.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.mColumnNameTv, ab, holder.getAdapterPosition());
                    }
                });


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mColumnNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so every later bind reuses the same TextView.
            mColumnNameTv = itemView.findViewById(R.id.textView);
        }
    }
}
