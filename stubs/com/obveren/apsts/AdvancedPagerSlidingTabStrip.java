// Stand-in for the AdvancedPagerSlidingTabStrip library: one tab per ViewPager page.
// Tab i = getChildAt(i), a vertical LinearLayout: child 0 = title TextView (icon as its
// top compound drawable), child 1 = badge TextView (GONE until showDot).
package com.obveren.apsts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface IconTabProvider {
        Integer getPageIcon(int position);
        Integer getPageSelectIcon(int position);
        Rect getPageIconBounds(int position);
    }

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) this.pager.removeOnPageChangeListener(this);
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            TextView badge = new TextView(getContext());
            badge.setTextSize(10);
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(GONE);
            tab.addView(title);
            tab.addView(badge);
            int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(this);
        updateIcons(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    // third: the badge's text size in sp; 0 keeps the default (10sp).
    public void showDot(int index, String text, int textSizeSp) {
        if (index < 0 || index >= getChildCount()) return;
        TextView badge = (TextView) ((LinearLayout) getChildAt(index)).getChildAt(1);
        if (textSizeSp > 0) badge.setTextSize(textSizeSp);
        badge.setText(text);
        badge.setVisibility(VISIBLE);
    }

    private void updateIcons(int current) {
        if (!(pager.getAdapter() instanceof IconTabProvider p)) return;
        for (int i = 0; i < getChildCount(); i++) {
            Integer res = i == current ? p.getPageSelectIcon(i) : p.getPageIcon(i);
            Drawable d = res == null || res == 0 ? null : getContext().getDrawable(res);
            if (d != null) {
                Rect b = p.getPageIconBounds(i);
                d.setBounds(b != null ? b : new Rect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()));
            }
            ((TextView) ((LinearLayout) getChildAt(i)).getChildAt(0)).setCompoundDrawables(null, d, null, null);
        }
    }

    /**
     * Only hands the scroll on to the listener and moves nothing, unlike the library, where the
     * strip draws an indicator under the current tab that follows the scroll offset and scrolls
     * the tabs horizontally to keep the current one in view.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        updateIcons(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
