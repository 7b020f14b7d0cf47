/*
 * Shows each AnswerQuestions as a Q&A row for the multitype adapter. The holder looks up four text
 * views once. Each bind copies the title, question, creation time and reply label into them, picks
 * the label's border from the reply flag, and hooks the row's throttled click to the shared
 * listener, which may be null.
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
import com.renvira.applibrary.http.bean.AnswerQuestions;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A question of the Q&A list: title, question text, time and whether the teacher has answered. A
 * tap reports the question.
 */
public class QAItemProvider extends ItemViewProvider<AnswerQuestions, QAItemProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public QAItemProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_qa_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AnswerQuestions qa) {
        holder.mTitleTv.setText(qa.getTitle());
        holder.mContentTv.setText(qa.getQuestion());
        // The creation time is shown as the text the bean returns, without reformatting here.
        holder.mTimeTv.setText(qa.getCreateTime());
        holder.mStateTv.setText(qa.getReplyStatusValue());
        // The border follows getIsReplyed() separately from the label text: 1 picks
        // round_border_active, and any other value, 0 included, picks round_border_normal. Setting
        // it on every bind also resets a recycled row that showed the other state.
        holder.mStateTv.setBackgroundResource(qa.getIsReplyed() == 1 ? R.drawable.round_border_active : R.drawable.round_border_normal);
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The position is read when tapped, so it is NO_POSITION (-1) once the row
                        // has left the adapter.
                        if (null != mItemClickListener) mItemClickListener.OnItemClick(holder.itemView, qa, holder.getAdapterPosition());
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mContentTv;
        private TextView mTimeTv;
        private TextView mStateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.qa_title_tv);
            mContentTv = itemView.findViewById(R.id.qa_content_tv);
            mTimeTv = itemView.findViewById(R.id.qa_time_tv);
            mStateTv = itemView.findViewById(R.id.qa_state_tv);
        }
    }
}
