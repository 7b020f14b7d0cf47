/*
 * Renders a LetterBean as a subtitle row. onCreateViewHolder inflates adapter_subtitle_item, the
 * holder finds subtitle_tv once, and onBindViewHolder writes the bean's letter into it. Only that
 * one view is cached, so recycling a header just replaces its text.
 */
package com.renvira.applibrary.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvira.applibrary.R;
import com.renvira.applibrary.bean.LetterBean;

import me.drakeet.multitype.ItemViewProvider;

/**
 * The letter header above a group of schools. It has no click handling.
 */
public class LetterItemProvider extends ItemViewProvider<LetterBean, LetterItemProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_subtitle_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LetterBean letterBean) {
        // The letter is shown exactly as the bean returns it, with no case change or trimming.
        holder.mLetterTv.setText(letterBean.getLetter());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLetterTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mLetterTv = itemView.findViewById(R.id.subtitle_tv);
        }
    }
}
