/*
 * Shows a full-screen, swipeable guide of bundled images with a page indicator, and leads on to
 * login. findViews binds the pager, indicator and enter button, so it must run before initData,
 * which dereferences them. initData then wires a BannerPagerAdapter and the indicator to the
 * pager. That adapter reads the image array through a weak reference back to this activity.
 * Pressing the enter button records that the guide was shown, opens the login route and closes the
 * activity.
 */
package com.alverel.wisdomfactory.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity;
import com.alverel.wisdomfactory.framework.f.RouteConstants;
import com.alverel.wisdomfactory.framework.utils.LogUtils;
import com.alverel.wisdomfactory.framework.utils.UserUtil;
import com.alverel.wisdomfactory.framework.widget.BannerIndicator;

import java.lang.ref.WeakReference;

/**
 * Registered under this ARouter path so other code can open the guide by path.
 */
@Route(path = "/moudle_guide/guide")
public class GuideActivity extends AppBaseFullActivity implements View.OnClickListener {
    /**
     * Array order is page order, and its length sets both the adapter's page count and the
     * offscreen limit, so adding an entry adds a page.
     */
    private int[] images = {R.mipmap.ic_guide_01, R.mipmap.ic_guide_02, R.mipmap.ic_guide_03, R.mipmap.ic_guide_04};
    private ViewPager pager;
    private BannerIndicator indicator;
    private Button enterButton;

    @Override
    protected void findViews() {
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.indicator = (BannerIndicator) findViewById(R.id.indicator);
        this.enterButton = (Button) findViewById(R.id.btn_expirence);
    }

    @Override
    protected void parseBundle(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getBasicContentLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        // A limit equal to the page count (4 here) keeps every page alive, so each page's image is
        // created once rather than rebuilt while swiping.
        this.pager.setOffscreenPageLimit(this.images.length);
        GuideActivity.BannerPagerAdapter adapter = new GuideActivity.BannerPagerAdapter(this);
        this.pager.setAdapter(adapter);
        // Runs after setAdapter, so the pager already has its adapter when the indicator is
        // attached.
        this.indicator.setUpWidthViewPager(this.pager);
        this.enterButton.setOnClickListener(this);
    }

    protected void loadData() {

    }

    @Override
    protected void setListener() {
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Stores the shown flag before leaving, and finish() then drops this activity so Back does
        // not return to the guide.
        UserUtil.setGuideShown(true);
        ARouter.getInstance().build(RouteConstants.LOGIN_PATH).navigation();
        finish();
    }

    // Pages the guide images; only the last page gets a click listener.
    private static class BannerPagerAdapter extends PagerAdapter {
        View.OnClickListener clickListener;
        /**
         * A weak reference lets the activity be collected while the pager still holds the adapter,
         * so every accessor below must cope with get() returning null.
         */
        WeakReference<GuideActivity> activityRef;

        public BannerPagerAdapter(GuideActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public GuideActivity getActivity() {
            return this.activityRef.get();
        }

        public int[] getImages() {
            // Returns null once the activity is gone, which getCount turns into zero pages.
            return this.getActivity() == null ? null : this.getActivity().images;
        }

        public View.OnClickListener getClickListener() {
            if (this.clickListener == null) {
                this.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerPagerAdapter.this.isActivityGone();
                    }
                };
            }

            return this.clickListener;
        }

        public boolean isActivityGone() {
            // Treats a cleared reference the same as an activity that is finishing.
            return this.getActivity() == null ? true : this.getActivity().isFinishing();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new ViewPager.LayoutParams());

            try {
                // If the activity has been collected, getImages() is null and this index throws,
                // which the catch below logs; the empty ImageView is still added.
                int resId = this.getImages()[position];
                Glide.with(this.getActivity()).load(resId).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
                // With four images only position 3 (count 4 minus 1) gets the listener.
                if (position == this.getCount() - 1) {
                    iv.setOnClickListener(this.getClickListener());
                } else {
                    // Other pages clear any listener explicitly.
                    iv.setOnClickListener(null);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            // The ImageView itself is returned as the page key, which is why isViewFromObject
            // compares by identity and destroyItem can cast it back to a View.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Reads the array on every call, so a lost activity makes the pager report zero pages.
            return this.getImages() == null ? 0 : this.getImages().length;
        }
    }
}
