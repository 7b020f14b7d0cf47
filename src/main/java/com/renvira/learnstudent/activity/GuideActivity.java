/*
 * Shows a one-time swipeable guide of full-screen images before handing off to LoginActivity.
 * onCreate first blocks for 1.5 seconds, then reads the first-launch flag from shared preferences.
 * On a later launch it starts LoginActivity and finishes; on the first launch it clears the flag
 * so the guide appears only once. The ViewPager gets its pages from the inner adapter, which reads
 * imgIds, and selecting the last page also moves on to login.
 */
package com.renvira.learnstudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvira.applibrary.CustomPageTransformer;
import com.renvira.applibrary.SimpleOnPageChangeListener;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.R;

public class GuideActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private LayoutInflater mLInflater;
    /**
     * Each entry is a resource id for one guide page; the array length sets the page count, and
     * the last index is the page that triggers the move to login.
     */
    private int[] imgIds = {R.mipmap.ic_guide_1, R.mipmap.ic_guide_2, R.mipmap.ic_guide_3, R.drawable.welcome_bg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 延迟1.5秒。
        try {
            // This runs on the main thread before the theme and layout are set, so the screen
            // shows nothing new during the pause.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!SharePreferencesUtil.isFirstLauncher(this)) {
            // gotoLoginActivity calls finish, but onCreate still continues below, so the layout
            // and pager are built for this instance as well.
            gotoLoginActivity();
        } else {
            // The flag is cleared at once, so a user who leaves in the middle of the guide goes
            // straight to login on the next launch.
            SharePreferencesUtil.saveFirstLauncherState(this, false);

        }

        // The theme is applied before super.onCreate so that it is in place before any view is
        // inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidectivity);
        mLInflater = LayoutInflater.from(this);
        mViewPager = findViewById(R.id.guide_viewpager);
        mViewPager.setAdapter(new GuideSlidePagerAdapter());
        mViewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With four images the last index is 3; selecting it opens login immediately, so
                // the final image is shown only briefly.
                if (position == imgIds.length - 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gotoLoginActivity();
                        }
                    });

                }

            }
        });
        // Passing true draws pages in reverse order while CustomPageTransformer animates each page
        // during a swipe.
        mViewPager.setPageTransformer(true, new CustomPageTransformer());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both the returning-user path and the last-page path use this; finish removes the guide from
     * the back stack so Back does not return to it.
     */
    private void gotoLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private class GuideSlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (imgIds != null) {
                // The page count follows imgIds, falling back to 0 if the array is null.
                return imgIds.length;
            } else {
                return 0;
            }
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and added by hand; destroyItem removes the
            // same view, and isViewFromObject matches it by identity.
            View v = mLInflater.inflate(R.layout.guide_slide_img, null);
            ImageView imgView = v.findViewById(R.id.guide_img);
            imgView.setImageResource(imgIds[position]);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any notifyDataSetChanged rebuild every page instead of keeping
            // the existing ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
