/*
 * Renders each saved video as a swipe-to-reveal row: tapping the content opens the video, and
 * tapping the revealed delete button removes it. Both actions go through one OnItemClickListener.
 * onCreateViewHolder inflates adapter_video_collection through data binding and keeps the binding
 * on the ViewHolder. onBindViewHolder sets the videoCollection variable, registers a swipe
 * listener that closes the menu two seconds after it starts to open, and subscribes click streams
 * on layoutContent and deleteTv. The view handed to the listener tells it which of the two was
 * tapped.
 */
package com.renvira.learnstudent.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SwipeLayout.Status;
import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.AdapterVideoCollectionBinding;
import com.renvira.applibrary.http.bean.LVideoCollection;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

public class CollectionVideoViewProvider extends ItemViewProvider<LVideoCollection, CollectionVideoViewProvider.ViewHolder> {
    /**
     * May be null; both click handlers test it, so a null listener only suppresses reporting while
     * the menu still closes.
     */
    private OnItemClickListener mItemClickListener;

    public CollectionVideoViewProvider(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    protected CollectionVideoViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                        @NonNull ViewGroup parent) {
        // Not attached to the parent, because the RecyclerView attaches the root when it lays out
        // the holder.
        final AdapterVideoCollectionBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_video_collection, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // onBindViewHolder dereferences the stored binding directly, so it must be set before the
        // holder leaves this method.
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CollectionVideoViewProvider.ViewHolder holder, @NonNull LVideoCollection videoCollection) {
        final AdapterVideoCollectionBinding binding = holder.getBinding();
        // BR.videoCollection must match a variable declared in the layout, or setVariable returns
        // false and no video data is shown.
        binding.setVariable(BR.videoCollection, videoCollection);
        // A recycled holder still has the listener of its last bind; it is replaced, not added to.
        binding.swipeLayout.removeAllSwipeListener();
        binding.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // The timer starts when opening begins, so the menu stays usable for about two
                // seconds in total, whatever the length of the swipe.
                super.onStartOpen(layout);
                // 延迟两秒执行关闭操作
                Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // 操作满两秒时间，关闭菜单
                                if (binding.swipeLayout.getOpenStatus() == Status.Open) {
                                    binding.swipeLayout.close();
                                }
                            }
                        });

            }

        });
        // throttleLast emits the final click of each one-second window after the window ends, on
        // the computation scheduler, so observeOn is needed before views are touched.
        RxView.clicks(binding.layoutContent)
                .throttleLast(1, TimeUnit.SECONDS)   // 一秒内最后一次点击有效
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != mItemClickListener) {
                            // The position is read at click time and may be
                            // RecyclerView.NO_POSITION (-1) if the row was removed in the
                            // meantime.
                            mItemClickListener.OnItemClick(binding.layoutContent, videoCollection, holder.getAdapterPosition());
                        }
                        // Opening a video also collapses an open delete menu on this row.
                        if (binding.swipeLayout.getOpenStatus() == Status.Open) {
                            binding.swipeLayout.close();
                        }
                    }
                });
        // throttleFirst emits the first click immediately on the calling thread, which is the main
        // thread here, so no observeOn is added.
        RxView.clicks(binding.deleteTv)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // deleteTv is passed as the view so the listener can tell a delete apart
                        // from an open.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(binding.deleteTv, videoCollection, holder.getAdapterPosition());
                        if (binding.swipeLayout.getOpenStatus() == Status.Open) {
                            binding.swipeLayout.close();
                        }
                    }
                });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until setBinding is called from onCreateViewHolder.
         */
        private AdapterVideoCollectionBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public AdapterVideoCollectionBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterVideoCollectionBinding binding) {
            this.binding = binding;
        }
    }
}
