/*
 * Renders a YearMonthBean as a subtitle row that holds its year-month text, and passes throttled
 * taps on the whole row to the listener. onCreateViewHolder looks up the text view once for each
 * inflated row. onBindViewHolder sets the text and subscribes a new click stream that captures the
 * bean on each bind.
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
import com.renvira.applibrary.bean.YearMonthBean;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * The year-month header between list rows. A tap reports the header to the listener, which may
 * ignore it.
 */
public class YearMonthBeanProvider extends ItemViewProvider<YearMonthBean, YearMonthBeanProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public YearMonthBeanProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_subtitle_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull YearMonthBean yearMonthBean) {
        holder.mYearMonthTv.setText(yearMonthBean.getYearMonth());
        // Each bind replaces the row's click listener, so a recycled header reports the bean it
        // currently shows.
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // With a null listener, taps do nothing; the position is read at tap time
                        // and may be -1 while the row is being removed.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, yearMonthBean, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mYearMonthTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once here, so binding does not search the view tree for each item.
            mYearMonthTv = itemView.findViewById(R.id.subtitle_tv);
        }
    }
}
