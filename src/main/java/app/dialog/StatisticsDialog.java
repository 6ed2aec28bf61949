/*
 * Shows groups of name/value rows, with one ViewPager page and one tab per group. The constructor
 * stores groups and colors and then calls setupTabs. setupTabs inflates the layout, adds a tab per
 * group, styles the tabs through a page-change listener, and installs a pager adapter that builds
 * a RecyclerView for each page via buildGroupList. Tab colors come from selectedColor and
 * unselectedColor; rows use their own color or fall back to nameColor and valueColor. The
 * OK-button helpers all configure the same v_ok layout, and show sizes the dialog from the
 * screen's shorter side.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.theme.ThemeInflater;
import util.ResUtils;
import recycler.SpaceItemDecoration;

import ui.dialog.DialogConfig;

import com.galnono.android.game.library.ui.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDialog extends BaseDialog {

    public int unselectedColor;
    public int selectedColor;
    public TextView titleView;
    public List<StatisticsGroup> groups;
    public ViewPager pager;
    public View.OnClickListener tabListener;
    public float alpha = 1f;
    /**
     * Both start as selectedColor and are replaced by setItemColors. They apply only to items whose
     * color is -2.
     */
    public int nameColor, valueColor;

    public List<TextView> tabViews;

    public static class StatisticsItem {
        public String name;
        public String value;
        // -2 means: use the dialog's name/value colors
        public int color = -2;
        /**
         * -1 hides the row's icon.
         */
        public int iconRes = -1;

        public StatisticsItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class StatisticsGroup {
        public String title;
        /**
         * Drawable resource drawn behind this group's tab while it is selected.
         */
        public int background;
        public List<StatisticsItem> items;
    }

    public class StatisticsLineHolder extends RecyclerView.ViewHolder {

        public StatisticsLineHolder(View view) {
            super(view);
            nameView = view.findViewById(ui.dialog.ViewIds.tv_name);
            valueView = view.findViewById(ui.dialog.ViewIds.tv_value);
            iconView = view.findViewById(ui.dialog.ViewIds.iv_name_icon);
        }

        public TextView nameView;
        public TextView valueView;
        public ImageView iconView;

    }

    /**
     * The fields are assigned before setupTabs because it iterates groups and reads the colors.
     */
    public StatisticsDialog(Context context, List<StatisticsGroup> groups, int selectedColor, int unselectedColor) {
        super(context);
        this.groups = groups;
        this.selectedColor = selectedColor;
        this.nameColor = selectedColor;
        this.valueColor = selectedColor;
        this.unselectedColor = unselectedColor;
        setupTabs();
    }

    /**
     * The pager calls this for each page it instantiates. Rows look up groups.get(groupIndex) when
     * they bind, so they show that group's current items.
     */
    public final RecyclerView buildGroupList(final int groupIndex) {

        RecyclerView recyclerView = (RecyclerView) ThemeInflater.from(DialogConfig.app).inflate(ui.dialog.LayoutRes.lib_recyclerview, null, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spaces rows by the dp12 dimension.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ResUtils.getDimension(ui.dialog.DimenRes.dp12)));
        recyclerView.hasFixedSize();

        RecyclerView.Adapter<StatisticsLineHolder> adapter = new RecyclerView.Adapter<StatisticsLineHolder>() {

            @Override
            public int getItemCount() {
                return groups.get(groupIndex).items.size();
            }

            @Override
            public StatisticsLineHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View actionView = ThemeInflater.from(DialogConfig.app).inflate(ui.dialog.LayoutRes.lib_statistics_line, viewGroup, false);
                return new StatisticsLineHolder(actionView);
            }

            @Override
            public void onBindViewHolder(StatisticsLineHolder holder, int pos) {
                StatisticsGroup group = groups.get(groupIndex);
                StatisticsItem info = groups.get(groupIndex).items.get(pos);
                holder.nameView.setText(info.name);
                holder.valueView.setText(info.value);
                if (info.iconRes != -1) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(group.items.get(pos).iconRes);
                } else
                    holder.iconView.setVisibility(View.GONE);

                // An item color such as opaque red applies to both texts; the -2 sentinel takes
                // the dialog's nameColor and valueColor at bind time.
                if (-2 != info.color) {
                    holder.nameView.setTextColor(info.color);
                    holder.valueView.setTextColor(info.color);
                } else {
                    holder.nameView.setTextColor(nameColor);
                    holder.valueView.setTextColor(valueColor);
                }
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        };

        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Must run after groups and colors are set, because it builds one tab per group and styles
     * them at once.
     */
    public final void setupTabs() {
        tabViews = new ArrayList<>();
        setContentView(ui.dialog.LayoutRes.lib_dialog_statistics);
        View root = findViewById(ui.dialog.ViewIds.v_root);
        root.setBackgroundResource(DialogConfig.builder.rootBackgroundRes);

        titleView = findViewById(ui.dialog.ViewIds.tv_title);
        titleView.setTextColor(ResUtils.getColor(DialogConfig.builder.titleColor));

        pager = findViewById(ui.dialog.ViewIds.viewpager);
        LinearLayout tabContainer = findViewById(ui.dialog.ViewIds.v_toolbar_container);

        for (int i = 0; i < groups.size(); i++) {
            BaseTextView tabView = new BaseTextView(DialogConfig.app);
            tabView.setSingleLine(true);
            tabView.setLines(1);
            // The first tab starts in selectedColor; others start in unselectedColor, unless that
            // is 0, in which case they start in selectedColor too.
            int startColor = i == 0 || unselectedColor == 0 ? selectedColor : unselectedColor;
            tabView.setTextColor(startColor);
            tabView.setIncludeFontPadding(false);
            tabView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tabView.setFocusable(true);
            tabView.setMarqueeRepeatLimit(-1);
            tabView.setHorizontallyScrolling(true);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimension(ui.dialog.DimenRes.lib_button_text_size));
            tabView.setText(groups.get(i).title);
            // The tag carries the tab's index, which the click handler reads back as the page to
            // open.
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Moving the pager triggers the page-change listener, which restyles the tabs;
                    // tabListener is notified after that.
                    pager.setCurrentItem(pos);
                    if (tabListener != null)
                        tabListener.onClick(v);
                }
            });
            tabViews.add(tabView);
            // Zero width with weight 1 makes the tabs share the bar's width equally.
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        // Keeps up to 5 pages on each side alive, so with six or fewer groups each list is built
        // once and is not destroyed while paging.
        pager.setOffscreenPageLimit(5);

        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            int mPadding = ResUtils.getDimension(ui.dialog.DimenRes.dp6);

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabViews.size(); i++) {
                    if (i == position) {
                        tabViews.get(i).setBackgroundResource(groups.get(i).background);
                        tabViews.get(i).setTextColor(selectedColor);
                        // Focus and the selected state let the single-line marquee scroll on the
                        // active tab.
                        tabViews.get(i).requestFocus();
                        tabViews.get(i).setSelected(true);
                    } else {
                        tabViews.get(i).setBackground(null);
                        tabViews.get(i).setTextColor(unselectedColor);
                        tabViews.get(i).setSelected(false);
                    }
                    // alpha is applied here, so a change to it shows on the tabs only at the next
                    // page selection.
                    tabViews.get(i).setAlpha(alpha);
                    tabViews.get(i).setPadding(mPadding, 0, mPadding, 0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        };
        // Called directly before the listener is registered, so page 0's tab is styled without
        // waiting for a page change.
        listener.onPageSelected(0);
        pager.addOnPageChangeListener(listener);

        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // One page per tab, so the page count equals groups.size().
                return tabViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the view doubles as the page
                // key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = buildGroupList(position);
                // Height wraps the list content; setContentHeight can fix the pager height.
                container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
    }

    /**
     * Returns the text view for further styling. The alpha current at call time is applied to the
     * whole layout.
     */
    public TextView setOkButton(String text, int drawable, int backgroundRes, int textColor, boolean underline, View.OnClickListener listener) {
        View okLayout = findViewById(ui.dialog.ViewIds.v_ok);
        okLayout.setVisibility(View.VISIBLE);
        TextView okView = okLayout.findViewById(ui.dialog.ViewIds.tv_ok);
        okView.setVisibility(View.VISIBLE);
        // A value of -1 for textColor, backgroundRes or drawable leaves that part unchanged.
        if (textColor != -1)
            okView.setTextColor(textColor);
        okView.setText(text);

        if (backgroundRes != -1)
            okLayout.setBackgroundResource(backgroundRes);

        if (drawable != -1) {
            ImageView ivOk = okLayout.findViewById(ui.dialog.ViewIds.iv_ok);
            ivOk.setVisibility(View.VISIBLE);
            // The icon is shown together with a blank spacer view.
            okLayout.findViewById(ui.dialog.ViewIds.iv_ok_blank).setVisibility(View.VISIBLE);
            ivOk.setImageResource(drawable);
        }

        okLayout.setOnClickListener(listener);
        okLayout.setAlpha(alpha);
        if (underline)
            okView.getPaint().setFlags(okView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return okView;
    }

    public TextView setResetButton(String text, int backgroundRes, int textColor, boolean underline, View.OnClickListener listener) {
        // The reset button uses the same v_ok layout as the OK button, so whichever call comes
        // later sets its text and listener.
        return setOkButton(text, -1, backgroundRes, textColor, underline, listener);
    }

    public void setShowClose(boolean visible) {
        // GONE also removes the close view's space from the layout.
        findViewById(ui.dialog.ViewIds.v_ok_2).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies size in dp to both button texts.
     */
    public void setTextSize(int size) {
        ((TextView) findViewById(ui.dialog.ViewIds.tv_ok)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        ((TextView) findViewById(ui.dialog.ViewIds.tv_ok_2)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Rows already bound keep their colors until they are rebound.
     */
    public void setItemColors(int nameColor, int valueColor) {
        this.nameColor = nameColor;
        this.valueColor = valueColor;
    }

    public void setContentHeight(int height) {
        if (pager == null)
            return;
        // The cast relies on the pager's parent in the dialog layout being a LinearLayout; height
        // is in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pager.getLayoutParams();
        lp.height = height;
        pager.setLayoutParams(lp);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view is made visible on the first call.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void show() {
        // The size passed to super.show is 0.9 of the shorter screen side in landscape and 1.2 of
        // it in portrait. A 1080×2340 screen gives 1296 in portrait and 972 in landscape.
        boolean landscape = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();

        display.getSize(point);
        int height = point.y;
        int width = point.x;

        super.show(landscape ? (int) (Math.min(height, width) * 0.9f) : (int) (Math.min(height, width) * 1.2));
    }
}
