/*
 * Renders each Student as a grid cell for the multitype adapter. The holder finds the head image
 * and name view once. Each bind writes the name, passes the avatar to
 * DataBindingUtils.loadUserHead to fill the image, and subscribes a throttled click that sends the
 * student to the listener given at construction.
 */
package com.renvira.applibrary.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.R;
import com.renvira.applibrary.http.bean.Student;
import com.renvira.applibrary.utils.DataBindingUtils;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A classmate cell of the class's student grid: head picture and name. A tap reports the student.
 */
public class StudentItemProvider extends ItemViewProvider<Student, StudentItemProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public StudentItemProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_student_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Student student) {
        holder.mNameTv.setText(student.getName());
        // Loading the picture is left entirely to loadUserHead, which gets the raw avatar value
        // with no check here.
        DataBindingUtils.loadUserHead(holder.mHeadImg, student.getAvatar());
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The Student passed on carries both the membership id and the account
                        // userId, so the listener can use either one.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, student, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHeadImg;
        private TextView mNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mHeadImg = itemView.findViewById(R.id.student_head_img);
            mNameTv = itemView.findViewById(R.id.student_name_tv);
        }
    }
}
