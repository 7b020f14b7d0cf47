/*
 * Shows each Homework in a data-bound RecyclerView row. onCreateViewHolder inflates the row
 * binding and stores it in the holder; onBindViewHolder reads that binding back, sets the homework
 * variable, and subscribes to row clicks throttled to the first per two seconds. A click passes
 * the row view, the Homework captured at bind time and the holder's current adapter position to
 * the listener, which is looked up at click time.
 */
package com.renvira.learnstudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.AdapterHomeworkItemBinding;
import com.renvira.applibrary.http.bean.Homework;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的作业列表内每个item的显示
 */
public class HomeworkItemAdapter extends RecyclerView.Adapter<HomeworkItemAdapter.ViewHolder> {
    /**
     * Built from the constructor's context and used for every row inflation.
     */
    private LayoutInflater mInflater;
    //上下文
    private Context mContext;
    //作业列表的集合
    private List<Homework> mHomeworkList;
    //列表中每个item的点击监听
    private OnItemClickListener mItemClickListener;

    public HomeworkItemAdapter(Context context, List<Homework> homeworkList) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        // Keeps the caller's list reference; later changes to it appear only after the caller
        // notifies the adapter.
        this.mHomeworkList = homeworkList;
    }

    /**
     * item的设置监听
     * @param mItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout parameters while attach stays false, because RecyclerView
        // attaches the row itself.
        AdapterHomeworkItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.adapter_homework_item, parent, false);
        ViewHolder holder = new ViewHolder(binding.getRoot());
        // The binding is kept so binding a row never has to inflate it again.
        holder.setBinding(binding);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Homework homework = mHomeworkList.get(position);

        holder.getBinding().setVariable(BR.homework, homework);
        //如果点击事件不为空
        //RxView过滤了连续点击事件
        RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mItemClickListener != null) {
                    // getAdapterPosition reports the position at click time, which can differ from
                    // the bind-time position after inserts or moves, and is -1 if the row was
                    // removed.
                    mItemClickListener.OnItemClick(holder.itemView, homework, holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mHomeworkList == null ? 0 : mHomeworkList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private AdapterHomeworkItemBinding binding;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Returned as ViewDataBinding, so callers bind through setVariable with BR ids.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterHomeworkItemBinding binding) {
            this.binding = binding;
        }

    }
}
