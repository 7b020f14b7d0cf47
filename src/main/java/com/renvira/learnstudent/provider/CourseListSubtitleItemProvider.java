/*
 * Renders a YearMonthBean as a subtitle row in the course list, and data binding handles all of
 * the display. onCreateViewHolder inflates adapter_course_list_subtitle_item through
 * DataBindingUtil and stores the binding on the holder. onBindViewHolder only sets the bean as the
 * monthBean variable, so what the row shows comes entirely from that layout's expressions. No
 * listener or click handling is involved.
 */
package com.renvira.learnstudent.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renvira.applibrary.bean.YearMonthBean;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.AdapterCourseListSubtitleItemBinding;

import me.drakeet.multitype.ItemViewProvider;

public class CourseListSubtitleItemProvider extends ItemViewProvider<YearMonthBean, CourseListSubtitleItemProvider.ViewHolder> {
    @NonNull
    @Override
    protected CourseListSubtitleItemProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final AdapterCourseListSubtitleItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_course_list_subtitle_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The binding must be stored here, because onBindViewHolder dereferences it without a null
        // check.
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CourseListSubtitleItemProvider.ViewHolder holder, @NonNull YearMonthBean yearMonthBean) {
        // BR.monthBean must match a variable declared in the layout, or the call returns false and
        // the row stays empty.
        holder.getBinding().setVariable(BR.monthBean, yearMonthBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor leaves this null; setBinding fills it right after construction.
         */
        AdapterCourseListSubtitleItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public AdapterCourseListSubtitleItemBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterCourseListSubtitleItemBinding binding) {
            this.binding = binding;
        }
    }
}
