/*
 * Turns SchoolBean entries into single-line rows for the multitype adapter. onCreateViewHolder
 * reuses the generic simple_tv layout, and the holder finds its textView once. Each bind writes
 * the school's name and subscribes a throttled click that hands the school to the shared listener.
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
import com.renvira.applibrary.http.bean.SchoolBean;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A school of the school picker, one text row with its name. A tap reports the school to the
 * listener.
 */
public class SchoolListItemProvider extends ItemViewProvider<SchoolBean, SchoolListItemProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public SchoolListItemProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.simple_tv, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SchoolBean school) {
        // Only the name is shown; id, pinyin and threeParty stay on the bean for the listener to
        // read.
        holder.mNameTv.setText(school.getName());
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The listener receives the SchoolBean itself, so it can read every field
                        // without a lookup. With a null listener, taps are dropped.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, school, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.textView);
        }
    }
}
