/*
 * Supplies the home list's latest-courses section. Each ViewHolder inflates a section layout with
 * a title, a "more" link and a nested vertical list. Each bind fills that list with a new
 * TeacherHomeCourseItemAdapter over the response's rows. The constructor's listener is shared: the
 * adapter gets it for row taps, and a throttled "more" tap reports the whole response with the
 * section's adapter position.
 */
package com.renvira.learnstudent.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.http.bean.LatestCoursesResponse;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.adapter.TeacherHomeCourseItemAdapter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * The home tab's latest courses section. Its rows (LatestCourses) are shown by
 * TeacherHomeCourseItemAdapter and report themselves; "more" reports the whole response.
 */
public class TabHomeLatestCoursesViewProvider extends ItemViewProvider<LatestCoursesResponse, TabHomeLatestCoursesViewProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public TabHomeLatestCoursesViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_home_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LatestCoursesResponse response) {
        holder.mTitleTv.setText(R.string.title_latest_courses);
        // A new adapter is made on every bind, so a recycled holder shows only the rows of the
        // response it is now bound to.
        TeacherHomeCourseItemAdapter adapter = new TeacherHomeCourseItemAdapter(holder.itemView.getContext(), response.getRows());
        adapter.setOnItemClickListener(mItemClickListener);
        holder.mRecyclerView.setAdapter(adapter);
        // throttleFirst lets the first tap through and drops the rest for the next 2 s; this form
        // times the window on RxJava's computation scheduler.
        RxView.clicks(holder.mMoreTv)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The position is read when the tap happens, not at bind time, so it
                        // follows the section if items above it change.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.mMoreTv, response, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mMoreTv;
        private RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.section_title_tv);
            mMoreTv = itemView.findViewById(R.id.section_more_tv);
            mRecyclerView = itemView.findViewById(R.id.section_recyclerView);
            // The linear layout is vertical by default; with nested scrolling off, the inner list
            // leaves scrolling to the outer one.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }
}
