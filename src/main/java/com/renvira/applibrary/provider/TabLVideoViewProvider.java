/*
 * Binds each LVideo into a card for the multitype adapter. The holder finds six views once. Each
 * bind fills the title, uploader and comment count, loads the cover through Glide and sets the
 * star from the collected flag. Only the three buttons get click streams, not the row itself, and
 * each one hands the shared listener the button, the video and the position.
 */
package com.renvira.applibrary.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.R;
import com.renvira.applibrary.http.bean.LVideo;
import com.renvira.applibrary.widget.OnItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * A teacher's video: cover, title and uploader, with collect (good_img), share (share_tv) and
 * comment (comment_tv) buttons. Each button reports itself as the view of the click, so the
 * listener tells them apart by id.
 */
public class TabLVideoViewProvider extends ItemViewProvider<LVideo, TabLVideoViewProvider.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    public TabLVideoViewProvider(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_lvideo_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LVideo video) {
        holder.mTitleTv.setText(video.getTitle());
        holder.mUserTv.setText(video.getUserName());
        // Glide ties the request to the context's lifecycle. A new load into the same ImageView
        // cancels the one still pending from the row's previous video, so a recycled card does not
        // end up with an earlier cover.
        Glide.with(holder.itemView.getContext()).load(video.getSnapshot()).into(holder.mSnapshotImg);
        // The count is the format argument of format_comment_num, so the wording lives in the
        // string resource.
        holder.mCommentTv.setText(holder.itemView.getContext().getString(R.string.format_comment_num, video.getCommentNum()));
        // This is set on every bind so a recycled card never keeps the previous video's star: true
        // shows star_big_on and false shows star_big_off.
        holder.mGoodImg.setImageResource(video.getCollectedStatus() ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        // The loop variable is effectively final in each pass, so each callback captures its own
        // button. Each button also gets its own two-second throttle, so tapping share does not
        // block a comment tap.
        for (View button : new View[]{holder.mGoodImg, holder.mShareTv, holder.mCommentTv}) {
            RxView.clicks(button)
                    .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (null != mItemClickListener) mItemClickListener.OnItemClick(button, video, holder.getAdapterPosition());
                        }
                    });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mSnapshotImg;
        private TextView mTitleTv;
        private TextView mUserTv;
        private ImageView mGoodImg;
        private TextView mShareTv;
        private TextView mCommentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mSnapshotImg = itemView.findViewById(R.id.snapshot_img);
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mUserTv = itemView.findViewById(R.id.user_name_tv);
            mGoodImg = itemView.findViewById(R.id.good_img);
            mShareTv = itemView.findViewById(R.id.share_tv);
            mCommentTv = itemView.findViewById(R.id.comment_tv);
        }
    }
}
