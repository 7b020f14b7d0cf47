/*
 * Shows a LinkBeanList as one list row that holds a horizontal, nested RecyclerView of link items,
 * in one row for up to 4 links and in two rows beyond that. onBindViewHolder first copies the
 * links into a new list. When there are more than 4, it reorders them in groups of 8 and pads each
 * group with blank placeholders from getBlankLinkBean. It then picks the grid's row count, builds
 * a LinkItemAdapter over the copy and forwards the shared click listener to it. The ViewHolder
 * sets up the nested list once as a one-row grid and disables it, and onBindViewHolder swaps the
 * layout manager when the row count calls for it.
 */
package com.renvira.learnstudent.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.http.bean.LinkBean;
import com.renvira.applibrary.http.bean.LinkBeanList;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.adapter.LinkItemAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewProvider;

/**
 * LinkBeanList的Provider
 */
public class LinkBeanProvider extends ItemViewProvider<LinkBeanList, LinkBeanProvider.ViewHolder> {
    /**
     * Span count of the grid built in every ViewHolder. onBindViewHolder replaces it with a 2-row
     * grid when more than 4 links remain, and with a 1-row grid again for a shorter list.
     */
    private int column = 1;
    /**
     * Given to each LinkItemAdapter for taps on single links, and also called by the throttled
     * click on the nested list itself.
     */
    private OnItemClickListener onItemClickListener;
    private boolean isFirst = true;

    public LinkBeanProvider(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_list_wrap2, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LinkBeanList linkBeanList) {
        /**
         * 超过4个时按每组8个（2行4列）重新排列顺序，不足的位置用空白项补齐
         * （名称为""，背景为白色！ 特殊标记！）
         */
        LinkBeanList linkBeanListTemp = new LinkBeanList();
        // With a null list nothing is copied, and setList is never called on linkBeanListTemp.
        if (null != linkBeanList.getList()) {
            List<LinkBean> tempList = new ArrayList<>();
            if (linkBeanList.getList().size() > 4) {
                // Each group of 8 slots, j to j+7, is written as pairs (j+st, j+st+4) for st from
                // 0 to 3, and slots past the end become blanks. With 6 links this gives 0,4, 1,5,
                // 2,blank, 3,blank. The result's size is always a multiple of 8 here; for example,
                // 12 links give 16 entries.
                for (int j = 0; j < linkBeanList.getList().size(); j += 8) {
                    for (int st = 0; st < 4; st++) {
                        int endIdx = j + st;
                        while (endIdx < (j + 8)) {
                            if (endIdx >= linkBeanList.getList().size()) {
                                tempList.add(getBlankLinkBean());
                            } else {
                                tempList.add(linkBeanList.getList().get(endIdx));
                            }
                            endIdx += 4;
                        }
                    }
                }
            }else {
                // Four links or fewer are copied in their original order with no padding.
                tempList.addAll(linkBeanList.getList());
            }
            linkBeanListTemp.setList(tempList);
        }

        // 此处判断一下，超过4个menu，行数变为2


        int rows = (null == linkBeanListTemp.getList() || linkBeanListTemp.getList().size() <= 4) ? 1 : 2;
        // rows is 1 when the list is null or has at most 4 items. A recycled holder may still hold
        // the 2-row grid of a longer list, so the grid is also replaced when its rows differ.
        if (rows == 2 || rows != ((StaggeredGridLayoutManager) holder.mRecyclerView.getLayoutManager()).getSpanCount()) {
            // With HORIZONTAL orientation each span is a row, so consecutive entries stack into
            // the same column; the pair order above therefore puts link k and link k+4 of a group
            // one above the other.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(rows, StaggeredGridLayoutManager.HORIZONTAL);
            // Auto-measure lets the nested list be measured from its items.
            layoutManager.setAutoMeasureEnabled(true);
            holder.mRecyclerView.setLayoutManager(layoutManager);
        }
        // A new adapter is built on every bind over the reordered copy, never over the caller's
        // list, so blank placeholders appear as real items. MainActivity.width is read at bind
        // time.
        LinkItemAdapter adapter = new LinkItemAdapter(holder.itemView.getContext(), linkBeanListTemp.getList(), MainActivity.width);
        adapter.setOnItemClickListener(onItemClickListener);
        holder.mRecyclerView.setAdapter(adapter);
        RxView.clicks(holder.mRecyclerView)
                .throttleFirst(2, TimeUnit.SECONDS)// 点击后两秒钟内屏蔽其它点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The listener receives linkBeanListTemp, the reordered and padded copy,
                        // not the LinkBeanList that was bound.
                        if (null != onItemClickListener) onItemClickListener.OnItemClick(holder.mRecyclerView, linkBeanListTemp, holder.getAdapterPosition());
                    }
                });
    }

    /**
     * The "BLANK" key is the mark a placeholder carries; its name and picture path are empty, and
     * its background is the colour string "#FFFFFF".
     */
    private LinkBean getBlankLinkBean() {
        LinkBean tBean = new LinkBean();
        tBean.setName("");
        tBean.setKey("BLANK");
        tBean.setPicPath("");
        tBean.setBackColor("#FFFFFF");
        return tBean;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The R.id.recyclerView view must exist in fragment_list_wrap2; it is looked up once
            // per holder.
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
            mRecyclerView.setHasFixedSize(true);
            // column is still 1 when a holder is created, so every holder starts as a one-row grid
            // until onBindViewHolder replaces the layout manager.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.HORIZONTAL);
            manager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setFocusable(false); // 不接收Focus
            mRecyclerView.setEnabled(false); // 不能接收点击事件
        }
    }
}
