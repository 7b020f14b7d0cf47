/*
 * Binds LatestCourses rows through data binding instead of manual view lookups. onCreateViewHolder
 * inflates the generated AdapterCourseItemTeacherBinding and keeps it on the holder.
 * onBindViewHolder hands the course to the layout as its latestCourse variable, so the layout's
 * expressions decide which fields appear and how. Taps are throttled and forwarded to the shared
 * listener, which may be null.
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
import com.renvira.applibrary.databinding.AdapterCourseItemTeacherBinding;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A course row, data-bound to adapter_course_item_teacher. A tap reports the row's root view (the
 * shared element of the opening animation) and the course.
 */
public class LatestCoursesTeacherViewProvider extends ItemViewProvider<LatestCourses, LatestCoursesTeacherViewProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public LatestCoursesTeacherViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AdapterCourseItemTeacherBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.adapter_course_item_teacher, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The holder's constructor takes only the root view, so the binding is attached right
        // after. A holder made any other way would have a null binding and fail in
        // onBindViewHolder.
        viewHolder.binding = binding;
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LatestCourses course) {
        // setVariable schedules the layout's expressions for the binding's next pass instead of
        // running them here; those expressions then read this course's getters.
        holder.binding.setVariable(BR.latestCourse, course);
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, course, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AdapterCourseItemTeacherBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
