/*
 * Supplies one page per Banner to a ViewPager. Each page inflates a data-bound banner layout,
 * binds the Banner to it, adds it to the container and returns the root view itself as the page
 * key; isViewFromObject compares that key by identity and destroyItem removes it. The click
 * listener is read only when a click arrives, so it can be set before or after pages are built.
 */
package com.renvira.learnstudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.AdapterBannerItemBinding;
import com.renvira.applibrary.http.bean.Banner;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerAdapter extends PagerAdapter {
    private List<Banner> banners;
    private LayoutInflater mInflater;
    //上下文
    private Context mContext;
    //item监听器
    private OnItemClickListener mItemClickListener;

    public BannerAdapter(Context context, List<Banner> banners) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        this.banners = banners;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so the pager
        // destroys and rebuilds all pages from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (banners != null){
            return banners.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the root view itself as the
        // key.
        return view == object;
    }

    /**
     * item的设置监听
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent and attach false, so layout parameters come from
        // container.addView below rather than from inflation.
        final AdapterBannerItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(container.getContext()),
                R.layout.adapter_banner_item, null, false);
        binding.setVariable(BR.banner, banners.get(position));
        container.addView(binding.getRoot());

        //图片点击监听
        RxView.clicks(binding.getRoot()).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mItemClickListener != null) {
                    // The Banner is read from the list by the page's creation-time position when
                    // the click happens, not captured when the page is built; clicks within two
                    // seconds of the first are dropped.
                    mItemClickListener.OnItemClick(binding.getRoot(), banners.get(position), position);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view returned by instantiateItem, hence the cast.
        container.removeView((View) object);
    }
}
