/*
 * Shows a three-page first-run guide in a ViewPager, with a row of gray dots and a red dot that
 * slides between them as the pages scroll. onPostBind builds one ImageView per drawable and one
 * dot per page, then measures the dot spacing once layout has run. PageChangeListener uses that
 * spacing to place the red dot, and on the last page it swaps the dots for the enter button.
 * Tapping enter stores the guide flag, opens MainActivity and closes this screen.
 */
package com.mimetia.delivery.hz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetia.delivery.hz.common.BaseActivity;
import com.mimetia.delivery.hz.utils.ScreenUtils;
import com.mimetia.delivery.hz.utils.SharedPrefsUtil;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {


    @Bind(R.id.vp_guide)
    ViewPager mVpGuide;
    @Bind(R.id.bt_into)
    Button mBtInto;
    @Bind(R.id.ll_point_group)
    LinearLayout mLlPointGroup;
    @Bind(R.id.point_red)
    View mPointRed;
    @Bind(R.id.rl_point_root)
    RelativeLayout mRlPointRoot;


    /**
     * Page drawables in display order; the array length sets the page count, the number of dots
     * and which page counts as the last one.
     */
    private int[] guideImages = new int[]{
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
    };
    // distance between two neighbouring indicator points, measured after layout
    private int pointSpacing;

    /**
     * One view per page, created once; the adapter adds and removes these same instances rather
     * than building new ones.
     */
    private ArrayList<ImageView> guideViews;

    @Override
    public void initView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void onPostBind() {
        super.onPostBind();

        guideViews = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView guideView = new ImageView(this);
            guideView.setBackgroundResource(guideImages[i]);
            guideViews.add(guideView);
        }

        mVpGuide.setAdapter(new GuidePagerAdapter());

        mVpGuide.setOnPageChangeListener(new PageChangeListener());

        for (int i = 0; i < guideImages.length; i++) {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.shape_point_gray);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dp2px(12), ScreenUtils.dp2px(12));
            // Only dots after the first get a left margin, so the distance between neighbouring
            // dots is one dot width plus this margin.
            if (i > 0) {
                layoutParams.leftMargin = 30;
            }
            pointView.setLayoutParams(layoutParams);
            mLlPointGroup.addView(pointView);

            // Positions exist only after layout, so the spacing is read in this listener, which
            // removes itself on its first call. At least two dots must exist, because
            // getChildAt(1) is read. Example: with 36 px dots and a 30 px margin, the lefts are 0
            // and 66, so pointSpacing is 66.
            mLlPointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mLlPointGroup.getViewTreeObserver().
                            removeGlobalOnLayoutListener(this);
                    pointSpacing = mLlPointGroup.getChildAt(1).getLeft() - mLlPointGroup.getChildAt(0).getLeft();
                }
            });
        }

    }


    @OnClick(R.id.bt_into)
    public void onClick() {
        SharedPrefsUtil.put(this, "guide", true);
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        // finish() after startActivity takes the guide off the back stack, so Back from the main
        // screen does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which lets isViewFromObject match pages
            // by identity.
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // The offset is the number of whole pages passed times the spacing, plus the fraction
            // of the current swipe. Example: with a spacing of 66, position 1 and offset 0.5 give
            // 66 + 33 = 99.
            int leftMargin = (int) (position * pointSpacing + pointSpacing * positionOffset);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPointRed.getLayoutParams();

            params.leftMargin = leftMargin;

            mPointRed.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // On the last page the dot row is hidden but keeps its space, and the enter button
            // appears; swiping back reverses both.
            if (position == guideImages.length - 1) {
                mRlPointRoot.setVisibility(View.INVISIBLE);
                mBtInto.setVisibility(View.VISIBLE);
            } else {
                mRlPointRoot.setVisibility(View.VISIBLE);
                mBtInto.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
