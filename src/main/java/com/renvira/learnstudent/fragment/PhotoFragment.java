/*
 * Shows a list of photo paths or URLs as full-screen, zoomable pages you swipe between. onCreate
 * takes the list from the arguments and retains the instance. onCreateView sets a title of the
 * form current/total and attaches PhotoPagerAdapter. A page listener updates the title on each
 * swipe.
 */
package com.renvira.learnstudent.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renvira.applibrary.widget.PhotoViewPager;
import com.renvira.learnstudent.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片查看界面
 */
public class PhotoFragment extends Fragment {

    public static final String KEY_PHOTO = "photos";
    private TextView mTitleTv;
    private PhotoViewPager mViewPager;

    /**
     * Starts empty and is replaced by the argument list in onCreate when there are arguments.
     */
    private List<String> mPhotoList = new ArrayList<>();
    private String mFormatPhotoIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance skips onCreate when the activity is recreated, so the list read
        // from the arguments is kept.
        setRetainInstance(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPhotoList = arguments.getStringArrayList(KEY_PHOTO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        // The format takes two numbers: the 1-based page and the total count.
        mFormatPhotoIndex = getResources().getString(R.string.format_photo);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        mTitleTv = view.findViewById(R.id.toolbar_title);
        // The pager opens at the first page, so with 5 photos the title is formatted with 1 and 5.
        mTitleTv.setText(String.format(mFormatPhotoIndex, 1, mPhotoList.size()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity can be null once the fragment is detached, so it is checked before
                // finishing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        mViewPager = view.findViewById(R.id.viewPager);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based; the third page gives 3 of 5.
                mTitleTv.setText(String.format(mFormatPhotoIndex, position + 1, mPhotoList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * Creates one view per page and removes it when the pager destroys that page. The view itself
     * is the page's key object.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A zoomable view with a black background is built for each page as it is needed.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.CENTER);
            photoView.setBackgroundColor(Color.BLACK);
            // Glide shows the default image both while loading and when loading fails.
            Glide.with(container.getContext())
                    .load(mPhotoList.get(position))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the added view as the key.
            return view == object;
        }
    }
}
