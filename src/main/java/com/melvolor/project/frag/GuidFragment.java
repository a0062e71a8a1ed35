/*
 * Shows the guide images in a ViewPager, one full-size ImageView per entry of PAGES, with a button
 * that posts a FinshGuid event on the default EventBus. updateButton shows the button only while
 * the last page is selected and the showButton flag is set. It runs when the view is created, on
 * each page change and on each showButton call. showButton may come before onCreateView; then it
 * only stores the flag, and the first updateButton applies it.
 */
package com.melvolor.project.frag;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.project.event.FinshGuid;

import de.greenrobot.event.EventBus;

/**
 * Guide pages in a ViewPager; the button on the last page posts FinshGuid. showButton may be
 * called before the view exists.
 */
public class GuidFragment extends BaseFragment {

    /**
     * The order of the pages; the last index (length - 1, here 2) decides when the button may
     * appear.
     */
    private static final int[] PAGES = {R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};

    /**
     * Starts as true, so the button shows on the last page unless showButton(false) is called.
     */
    private boolean showButton = true;
    private ViewPager pager;
    private View button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guid, container, false);
        pager = (ViewPager) view.findViewById(R.id.guid_viewpager);
        button = view.findViewById(R.id.guid_button);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                // The adapter must add the page to the container itself; destroyItem removes that
                // same view when the pager drops it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FinshGuid());
            }
        });
        // Sets the starting state: the pager begins at item 0 of 3, so the button starts GONE.
        updateButton();
        return view;
    }

    public void showButton(boolean show) {
        showButton = show;
        // Before onCreateView both pager and button are null, and updateButton would fail on them;
        // the flag alone is kept.
        if (button != null) {
            updateButton();
        }
    }

    private void updateButton() {
        // Example: item 2 of 3 pages gives last = true, yet with showButton false the button stays
        // GONE.
        boolean last = pager.getCurrentItem() == PAGES.length - 1;
        button.setVisibility(showButton && last ? View.VISIBLE : View.GONE);
    }
}
