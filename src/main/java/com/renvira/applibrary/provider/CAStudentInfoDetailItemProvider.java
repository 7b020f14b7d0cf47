/*
 * Turns each CAStudentInfoDetail into a row of the attendance-history list for the multitype
 * adapter. onCreateViewHolder inflates adapter_ca_detail_item, and the holder looks up its three
 * text views once. onBindViewHolder then fills them from the record and hooks up the row's clicks.
 * Every row shares the listener given to the constructor, and that listener may be null.
 */
package com.renvira.applibrary.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.R;
import com.renvira.applibrary.http.bean.CAStudentInfoDetail;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * One check-in session of the student's attendance history: its type in the type's chart colour,
 * whether the student signed in, and the sign-in time (or the session's start when absent). A tap
 * reports the record.
 */
public class CAStudentInfoDetailItemProvider extends ItemViewProvider<CAStudentInfoDetail, CAStudentInfoDetailItemProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public CAStudentInfoDetailItemProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_ca_detail_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CAStudentInfoDetail detail) {
        holder.mTypeTv.setText(detail.getCAType());
        holder.mTypeTv.setTextColor(detail.getColor());
        holder.mStateTv.setText(detail.getStatusValue());
        // A value of 1 means the student signed in, so the attendance time is shown. Any other
        // value, 0 included, falls back to the session's start time.
        holder.mTimeTv.setText(detail.getValue() == 1 ? detail.getAttendanceTime() : detail.getStartTime());
        // Each bind subscribes again on the same itemView. RxView.clicks installs the view's click
        // listener, so the latest bind replaces the previous one and a recycled row reports its
        // current record.
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The position is read at tap time, so it follows later moves. It is
                        // RecyclerView.NO_POSITION (-1) once the row has left the adapter.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, detail, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTypeTv;
        private TextView mStateTv;
        private TextView mTimeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTypeTv = itemView.findViewById(R.id.ca_type_tv);
            mStateTv = itemView.findViewById(R.id.ca_state_tv);
            mTimeTv = itemView.findViewById(R.id.ca_time_tv);
        }
    }
}
