/*
 * Displays a teacher's homework entry through data binding and reports two kinds of tap to one
 * listener: taps on the action button and taps on the item body. onCreateViewHolder inflates
 * adapter_teacher_homework_item, stores the binding on the holder, and sets the button's
 * visibility from the hideActionBtn flag chosen at construction. onBindViewHolder sets the
 * homeworkTeacher variable, makes the button INVISIBLE, subscribes throttled clicks on both views
 * and writes the finish-state text. The listener tells the taps apart by the view it receives,
 * imageButton or layoutHomeWorkItem.
 */
package com.renvira.learnstudent.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.AdapterTeacherHomeworkItemBinding;
import com.renvira.applibrary.http.bean.HomeworkTeacher;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

public class HomeworkTeacherViewProvider extends ItemViewProvider<HomeworkTeacher, HomeworkTeacherViewProvider.ViewHolder> {
    /**
     * Null turns off both kinds of tap report, since each handler checks it first.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * This is a boxed Boolean that onCreateViewHolder unboxes, so a null passed to the
     * two-argument constructor throws a NullPointerException when the first holder is created.
     */
    private Boolean hideActionBtn=false;
    
    /**
     * Leaves hideActionBtn at false.
     */
    public HomeworkTeacherViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
    
    public HomeworkTeacherViewProvider(OnItemClickListener itemClickListener,Boolean hide) {
        mItemClickListener = itemClickListener;
        // The flag only takes effect in onCreateViewHolder, so it must be chosen here, before any
        // holder exists.
        hideActionBtn=hide;
    }
    
    @NonNull
    @Override
    protected HomeworkTeacherViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                  @NonNull ViewGroup parent) {
        // Not attached to the parent; the RecyclerView attaches the root when it uses the holder.
        AdapterTeacherHomeworkItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.adapter_teacher_homework_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        // The flag is applied once per holder at creation, not per bound item.
        binding.imageButton.setVisibility(hideActionBtn ? View.INVISIBLE:View.VISIBLE);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull HomeworkTeacher homework) {
        AdapterTeacherHomeworkItemBinding binding = holder.getBinding();
        // BR.homeworkTeacher must match a variable in the layout, or setVariable returns false and
        // the item data is not shown.
        holder.getBinding().setVariable(BR.homeworkTeacher, homework);
        binding.imageButton.setVisibility(View.INVISIBLE);// 隐藏操作按钮
        RxView.clicks(binding.imageButton)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Passing imageButton as the view lets the listener separate an
                        // action-button tap from a tap on the item body.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(binding.imageButton, homework, holder.getAdapterPosition());
                    }
                });
        RxView.clicks(binding.layoutHomeWorkItem)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both subscriptions throttle separately, so a button tap and a body tap
                        // within the same two seconds are each reported.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(binding.layoutHomeWorkItem, homework, holder.getAdapterPosition());
                    }
                });
        // The finish-state label is written directly from getFinishStatusValue on each bind.
        binding.finishStateTv.setText(homework.getFinishStatusValue());
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until setBinding runs in onCreateViewHolder.
         */
        private AdapterTeacherHomeworkItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public AdapterTeacherHomeworkItemBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterTeacherHomeworkItemBinding binding) {
            this.binding = binding;
        }
    }
}
