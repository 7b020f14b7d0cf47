/*
 * Displays a teacher's exam entry through data binding, with the action button hidden and the
 * whole item clickable. onCreateViewHolder inflates adapter_teacher_exam_item and keeps the
 * binding on the holder. onBindViewHolder sets the homeworkTeacher variable, hides imageButton,
 * and subscribes a throttled click on layoutHomeWorkItem that hands the view, the item and the
 * current position to the listener. It then writes the finish-state label directly.
 */
package com.renvira.learnstudent.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.AdapterTeacherExamItemBinding;
import com.renvira.applibrary.http.bean.HomeworkTeacher;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 教师考试列表项
 */
public class ExamTeacherViewProvider extends ItemViewProvider<HomeworkTeacher, ExamTeacherViewProvider.ViewHolder> {
    /**
     * Null makes taps do nothing, because the click handler checks it before calling.
     */
    private OnItemClickListener mItemClickListener;

    public ExamTeacherViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ExamTeacherViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                   @NonNull ViewGroup parent) {
        // Inflated without attaching to the parent; the RecyclerView attaches the root itself.
        AdapterTeacherExamItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.adapter_teacher_exam_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The binding must be set before returning, because onBindViewHolder uses it without a
        // null check.
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull HomeworkTeacher homework) {
        AdapterTeacherExamItemBinding binding = holder.getBinding();
        holder.getBinding().setVariable(BR.homeworkTeacher, homework);
        // INVISIBLE rather than GONE keeps the button's space, so the row's layout stays the same
        // as in lists where the button is shown.
        binding.imageButton.setVisibility(View.INVISIBLE);// 隐藏操作按钮

        RxView.clicks(binding.layoutHomeWorkItem)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only layoutHomeWorkItem is subscribed here, so every tap the listener
                        // sees comes from the item body.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(binding.layoutHomeWorkItem, homework, holder.getAdapterPosition());
                    }
                });
        // The label is set from getFinishStatusValue on every bind, not through the
        // homeworkTeacher variable.
        binding.finishStateTv.setText(homework.getFinishStatusValue());
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once by onCreateViewHolder and reused for every item bound to this holder.
         */
        private AdapterTeacherExamItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public AdapterTeacherExamItemBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterTeacherExamItemBinding binding) {
            this.binding = binding;
        }
    }
}
