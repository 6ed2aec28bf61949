/*
 * A tabbed dialog in which each tab is a TabPage that builds its own content view. setupTabs, run
 * from both constructors, adds one tab per page and a page-change listener that restyles the tabs,
 * records currentPage and forwards to pageListener. It also installs a pager adapter that calls
 * each page's createView. Tabs listed in disabledPages ignore taps. startRefresh and stopRefresh
 * register refreshRunnable with ThemeManager, so theme changes re-apply backgrounds and tab
 * colors. show(int) refreshes the current page after showing.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.theme.ThemeManager;
import util.ResUtils;
import device.DeviceUtils;

import ui.dialog.DialogConfig;

import com.galnono.android.game.library.ui.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class ThemeSettingsDialog extends BaseDialog {
    /**
     * setupTabs reads title once and backgroundRes on each selection, so a page's title must be
     * set before the dialog is constructed.
     */
    public static abstract class TabPage {
        public String title;
        public int backgroundRes;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public abstract View createView(Context context, ViewGroup parent);

        public abstract void refresh();
    }

    /**
     * In BackgroundSetView, a count above 0 shows the price overlay with countIcon.
     */
    public static class ItemInfo {
        public int count = 0;
        public int labelRes;
        public int countIcon;
        public int itemType, subType;
    }

    public Context context;
    public List<TabPage> pages;
    public ViewPager pager;
    /**
     * Notified after the tabs are restyled for the new page.
     */
    public ViewPager.OnPageChangeListener pageListener;
    public List<TextView> tabViews;

    public int currentPage = 0;
    /**
     * 0 means keep the tab's current text color, so a fully transparent color cannot be chosen.
     */
    public int selectedColor = 0, unselectedColor = 0;
    // Tabs whose index is listed here ignore taps
    public ArrayList<Integer> disabledPages = new ArrayList<>();

    // Re-applies the theme backgrounds and tab colors
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Drawables are resolved again here, so the root and selected tab pick up resources
            // for the current theme.
            View root = findViewById(ui.dialog.ViewIds.v_root);
            root.setBackground(ResUtils.getDrawable(DialogConfig.builder.rootBackgroundRes));
            for (int i = 0; i < tabViews.size(); i++) {
                if (i == currentPage) {
                    tabViews.get(i).setBackground(ResUtils.getDrawable(pages.get(i).backgroundRes));
                    if (selectedColor != 0)
                        tabViews.get(i).setTextColor(selectedColor);
                } else {
                    tabViews.get(i).setBackground(null);
                    if (unselectedColor != 0)
                        tabViews.get(i).setTextColor(unselectedColor);
                }
            }
        }
    };

    public ThemeSettingsDialog(Context context, List<TabPage> pages) {
        super(context);
        this.context = context;
        this.pages = pages;
        setupTabs();
    }

    /**
     * The colors are stored before setupTabs so that the first tab styling already uses them.
     */
    public ThemeSettingsDialog(Context context, List<TabPage> pages, int selectedColor, int unselectedColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.context = context;
        this.pages = pages;
        setupTabs();
    }

    public final void setupTabs() {
        setContentView(ui.dialog.LayoutRes.lib_dialog_theme_settings);
        tabViews = new ArrayList<>();

        View root = findViewById(ui.dialog.ViewIds.v_root);
        root.setBackgroundResource(DialogConfig.builder.rootBackgroundRes);

        pager = findViewById(ui.dialog.ViewIds.viewpager);
        LinearLayout tabContainer = findViewById(ui.dialog.ViewIds.v_toolbar_container);

        for (int i = 0; i < pages.size(); i++) {
            BaseTextView tabView = new BaseTextView(DialogConfig.app);
            tabView.setSingleLine(true);
            tabView.setLines(1);
            // Tabs start white; the listener overrides this only for colors that are not 0.
            tabView.setTextColor(ResUtils.getColor(ui.dialog.Colors.white));
            tabView.setIncludeFontPadding(false);
            tabView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tabView.setFocusable(true);
            tabView.setMarqueeRepeatLimit(-1);
            tabView.setHorizontallyScrolling(true);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimension(ui.dialog.DimenRes.lib_button_text_size));
            tabView.setText(pages.get(i).title);
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Only taps are blocked; swiping the pager or calling switchToPage still
                    // reaches a disabled page.
                    if (!isPageEnabled(pos))
                        return;
                    switchToPage(pos);
                }
            });
            tabViews.add(tabView);
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        // Up to 5 pages on each side stay alive, so their views from createView are kept while
        // paging.
        pager.setOffscreenPageLimit(5);

        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            int mPadding = ResUtils.getDimension(ui.dialog.DimenRes.dp6);

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabViews.size(); i++) {
                    if (i == position) {
                        tabViews.get(i).setBackgroundResource(pages.get(i).backgroundRes);
                        if (selectedColor != 0)
                            tabViews.get(i).setTextColor(selectedColor);
                        tabViews.get(i).requestFocus();
                        tabViews.get(i).setSelected(true);
                    } else {
                        tabViews.get(i).setBackground(null);
                        if (unselectedColor != 0)
                            tabViews.get(i).setTextColor(unselectedColor);
                        tabViews.get(i).setSelected(false);
                    }
                    tabViews.get(i).setPadding(mPadding, 0, mPadding, 0);
                }
                // refreshRunnable and setColors use this to decide which tab counts as selected.
                currentPage = position;
                if (pageListener != null)
                    pageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // This runs inside the constructor, so pageListener is still null and is not told about
        // page 0.
        listener.onPageSelected(0);
        pager.addOnPageChangeListener(listener);

        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page builds its view on demand; a page that is destroyed and instantiated
                // again creates a new view.
                View v = pages.get(position).createView(context, container);
                container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
    }

    public boolean isPageEnabled(int index) {
        return !disabledPages.contains(index);
    }

    public void refreshCurrentPage() {
        // Uses the pager's current item rather than currentPage.
        refreshPages(pager.getCurrentItem());
    }

    public void refreshPages(int... pos) {
        for (int i : pos) {
            // Indices at or past the end are skipped: refreshPages(0, 7) with 3 pages refreshes
            // only page 0.
            if (i < pages.size())
                pages.get(i).refresh();
        }
    }

    public void startRefresh() {
        // refreshRunnable stays registered until stopRefresh removes it.
        ThemeManager.getInstance().addListener(refreshRunnable);
    }

    public void stopRefresh() {
        ThemeManager.getInstance().removeListener(refreshRunnable);
    }

    public void switchToPage(int pos) {
        // The page change is animated unless the device asks for reduced motion.
        pager.setCurrentItem(pos, !DeviceUtils.isReduceMotion());
    }

    public void setColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        // Guards against tabViews being null, and recolors existing tabs at once using
        // currentPage.
        for (int i = 0; tabViews != null && i < tabViews.size(); i++) {
            if(i == currentPage) {
                if (selectedColor != 0) {
                    tabViews.get(i).setTextColor(selectedColor);
                }
            } else {
                if (unselectedColor != 0) {
                    tabViews.get(i).setTextColor(unselectedColor);
                }
            }
        }
    }

    public void runRefresh() {
        // Applies the theme backgrounds and colors immediately, without waiting for a theme
        // change.
        refreshRunnable.run();
    }

    @Override
    public void show() {
        boolean landscape = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();

        display.getSize(point);
        int height = point.y;
        int width = point.x;

        // The height is 0.9 of the shorter screen side in landscape and all of it in portrait; a
        // 1080×2340 screen gives 972 and 1080.
        show((int) (landscape ? Math.min(height, width) * 0.9f : Math.min(height, width) * 1.0f));
    }

    @Override
    public void show(int height) {
        super.show(height);
        // Runs after every show, including show(), so the visible page rebinds with current data.
        refreshCurrentPage();
    }
}
