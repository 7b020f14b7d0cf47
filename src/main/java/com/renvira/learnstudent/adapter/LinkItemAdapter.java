/*
 * Shows each LinkBean in a data-bound RecyclerView row, optionally sized to a quarter of a given
 * width. onCreateViewHolder inflates the row binding, fixes the row width when a positive width
 * was given, and stores the binding in the holder. onBindViewHolder sets the link variable and
 * subscribes to row clicks throttled to the first per two seconds. A click passes the row view,
 * the LinkBean captured at bind time and the holder's current adapter position to the listener,
 * which is looked up at click time.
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
import com.renvira.applibrary.databinding.AdapterLinkItemBinding;
import com.renvira.applibrary.http.bean.LinkBean;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 链接列表内每个item的显示
 */
public class LinkItemAdapter extends RecyclerView.Adapter<LinkItemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    //上下文
    private Context mContext;
    //链接列表的集合
    private List<LinkBean> linkBeans;
    //列表中每个item的点击监听
    private OnItemClickListener mItemClickListener;
    private int mWidth;//屏幕宽度，每个item占四分之一；0时用布局宽度

    public LinkItemAdapter(Context context, List<LinkBean> linkBeans) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        // Keeps the caller's list reference; later changes appear only after the caller notifies
        // the adapter.
        this.linkBeans = linkBeans;
    }

    public LinkItemAdapter(Context context, List<LinkBean> linkBeans, int width) {
        this(context, linkBeans);
        // Only this constructor sets a width; the other leaves it 0, so rows keep the layout's
        // width.
        mWidth = width;
    }

    /**
     * item的设置监听
     * @param mItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent supplies layout parameters while attach stays false, because RecyclerView
        // attaches the row itself.
        AdapterLinkItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.adapter_link_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(binding.getRoot());
        // Layout parameters exist because inflation used the parent. Integer division sets the
        // width: a width of 1080 gives 270-pixel rows, and 1083 also gives 270. The value is fixed
        // once per holder, so reused holders keep it.
        if (mWidth > 0) holder.itemView.getLayoutParams().width = mWidth / 4;
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final LinkBean linkBean = linkBeans.get(position);
        viewHolder.getBinding().setVariable(BR.link, linkBean);
        //如果点击事件不为空
        RxView.clicks(viewHolder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mItemClickListener != null) {
                    // getAdapterPosition reports the position at click time, which may differ from
                    // the bind-time position, and is -1 if the row was removed.
                    mItemClickListener.OnItemClick(viewHolder.itemView, linkBean, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return linkBeans == null ? 0 : linkBeans.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private AdapterLinkItemBinding binding;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Returned as ViewDataBinding, so callers bind through setVariable with BR ids.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(AdapterLinkItemBinding binding) {
            this.binding = binding;
        }

    }
}
