/*
 * Binds a LatestCourses item to a one-line row and passes row taps to the listener given at
 * construction. The adapter calls onCreateViewHolder once for each inflated row and then
 * onBindViewHolder for each item shown in it, so every bind sets the title and subscribes a fresh
 * click stream for that item.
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
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A class to choose, shown as one text row with its title. Taps go to the listener given to the
 * constructor, which may be null.
 */
public class TeacherClassViewProvider extends ItemViewProvider<LatestCourses, TeacherClassViewProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public TeacherClassViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.simple_tv, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LatestCourses course) {
        holder.mTitleTv.setText(course.getTitle());
        // Each bind sets a new click listener on the row, so a recycled row reports the item it
        // now shows, not the one bound before.
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The position is read at tap time, so it follows later moves, and it is
                        // -1 (NO_POSITION) if the row is being removed.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, course, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.textView);
        }
    }
}
