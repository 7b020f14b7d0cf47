/*
 * Shows each LatestCourses entry in a data-bound RecyclerView row. onCreateViewHolder inflates the
 * teacher course row binding and keeps it in the holder, so binding never re-inflates.
 * onBindViewHolder sets the latestCourse variable and subscribes to row clicks throttled to the
 * first per two seconds. A click hands the row view, the entry captured at bind time and the
 * holder's current adapter position to the listener, which is looked up at click time.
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
import com.renvira.applibrary.databinding.AdapterCourseItemTeacherBinding;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 老师端首页使用的列表
 * 适配器
 */

public class TeacherHomeCourseItemAdapter extends RecyclerView.Adapter<TeacherHomeCourseItemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    //上下文
    private Context mContext;
    //最新课程的集合
    private List<LatestCourses> mLatestCourses;
    //列表中每个item的点击监听
    private OnItemClickListener mItemClickListener;

    public TeacherHomeCourseItemAdapter(Context context, List<LatestCourses> latestCourses) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        // Keeps the caller's list reference; later changes to it appear only after the caller
        // notifies the adapter.
        this.mLatestCourses = latestCourses;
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
        AdapterCourseItemTeacherBinding binding = DataBindingUtil.inflate(mInflater, R.layout.adapter_course_item_teacher, parent, false);
        ViewHolder holder = new ViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position must be below getItemCount, which RecyclerView guarantees while the list
        // and notifications agree.
        final LatestCourses latestCourses = mLatestCourses.get(position);
        holder.getBinding().setVariable(BR.latestCourse, latestCourses);
        //如果点击事件不为空
        RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mItemClickListener != null) {
                    // getAdapterPosition reports the position at click time, which can differ from
                    // the bind-time position after inserts or moves, and is -1 if the row was
                    // removed.
                    mItemClickListener.OnItemClick(holder.itemView, latestCourses, holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mLatestCourses == null ? 0 : mLatestCourses.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private AdapterCourseItemTeacherBinding binding;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Returned as ViewDataBinding, so callers bind through setVariable with BR ids.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterCourseItemTeacherBinding binding) {
            this.binding = binding;
        }

    }
}
