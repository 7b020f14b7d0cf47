/*
 * Renders each saved topic as a swipe-to-reveal row whose content area opens the topic and whose
 * revealed delete button removes it, and reports both actions through one OnItemClickListener.
 * onCreateViewHolder inflates the layout through data binding and stores the binding on the
 * ViewHolder, so onBindViewHolder reaches the swipe layout, the content area and the delete button
 * without lookups. Each bind sets the topic as the binding variable, installs a swipe listener
 * that closes the menu two seconds after it starts opening, and subscribes click streams on the
 * content and on the delete button. The listener tells the two actions apart by the view it
 * receives, layoutContent or deleteTv.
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
import com.renvira.applibrary.databinding.AdapterCollectionTopicBinding;
import com.renvira.applibrary.http.bean.CollectionTopic;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

public class CollectionTopicViewProvider extends ItemViewProvider<CollectionTopic, CollectionTopicViewProvider.ViewHolder> {
    /**
     * Shared by every row; null turns off click reporting because each handler checks it first.
     */
    private OnItemClickListener mItemClickListener;

    public CollectionTopicViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the root itself when the holder is
        // used.
        AdapterCollectionTopicBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.adapter_collection_topic, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot());
        // The binding must be stored before the holder is returned, because onBindViewHolder reads
        // it with no null check.
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull CollectionTopic topic) {
        AdapterCollectionTopicBinding binding = holder.getBinding();
        // The layout must declare a variable matching BR.collectionTopic; otherwise setVariable
        // returns false and the row shows no topic data.
        binding.setVariable(BR.collectionTopic, topic);
        // A recycled holder still has the listener of its last bind; it is replaced, not added to.
        binding.swipeLayout.removeAllSwipeListener();
        binding.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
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
        // throttleLast emits at the end of each one-second window on RxJava's computation
        // scheduler, so observeOn moves the handler back to the main thread before it touches
        // views.
        RxView.clicks(binding.layoutContent).throttleLast(1, TimeUnit.SECONDS)   // 一秒内最后一次点击有效
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != mItemClickListener)
                            mItemClickListener.OnItemClick(binding.layoutContent, topic, holder.getAdapterPosition());
                        // After the click is reported, an open delete menu is also collapsed, so
                        // the row returns to its resting state.
                        if (binding.swipeLayout.getOpenStatus() == Status.Open) {
                            binding.swipeLayout.close();
                        }
                    }
                });
        // No observeOn here, because throttleFirst emits the first click at once on the thread
        // that delivered it, which for view clicks is the main thread.
        RxView.clicks(binding.deleteTv)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Passing deleteTv rather than layoutContent is what marks this tap as a
                        // delete for the listener.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(binding.deleteTv, topic, holder.getAdapterPosition());
                        if (binding.swipeLayout.getOpenStatus() == Status.Open) {
                            binding.swipeLayout.close();
                        }
                    }
                });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once through setBinding in onCreateViewHolder and kept for the life of the holder.
         */
        private AdapterCollectionTopicBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public AdapterCollectionTopicBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterCollectionTopicBinding binding) {
            this.binding = binding;
        }
    }
}
