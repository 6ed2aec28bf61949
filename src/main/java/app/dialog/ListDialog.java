/*
 * Shows an optional title, a vertical RecyclerView driven by the caller's adapter, two optional
 * title icon buttons, and an ad area with a divider line. getAdContainer shows the ad area and
 * hideAdContainer hides it. All views are looked up once in the constructor and kept in fields for
 * the setters.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.dialog.DialogConfig;
import ui.dialog.LayoutRes;
import ui.dialog.ViewIds;

import recycler.SpaceItemDecoration;

public class ListDialog extends BaseDialog {
    public TextView tvTitle;

    public ListDialog(Context context, String title, RecyclerView.Adapter adapter) {
        super(context);
        this.context = context;
        setContentView(LayoutRes.lib_dialog_list);
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        tvTitle = (TextView) findViewById(ViewIds.tv_title);
        // A null title is still set and the view is then hidden; an empty string keeps the title
        // visible.
        tvTitle.setText(title);
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        }
        ivTitleLeft = (ImageView) findViewById(ViewIds.iv_title_left_icon);
        ivTitleRight = (ImageView) findViewById(ViewIds.iv_title_right_icon);
        recyclerView = (RecyclerView) findViewById(ViewIds.v_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Lets RecyclerView skip relayout of itself when the adapter's content changes, which
        // assumes its size does not depend on the items.
        recyclerView.setHasFixedSize(true);

        ivLine = (ImageView) findViewById(ViewIds.line);
        adContainer = (FrameLayout) findViewById(ViewIds.ad_container);
    }

    /**
     * Because this method shows the container and its divider, a caller that loads content into it
     * gets a visible slot without a separate call.
     */
    public ViewGroup getAdContainer() {
        ivLine.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);
        return adContainer;
    }

    public void hideAdContainer() {
        ivLine.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    public ImageView ivTitleLeft, ivTitleRight;
    public RecyclerView recyclerView;

    public void setAddButton(Drawable drawable, Drawable background, View.OnClickListener clickListener) {
        // Does nothing when the layout has no left icon view.
        if (ivTitleLeft != null) {
            ivTitleLeft.setImageDrawable(drawable);
            ivTitleLeft.setBackground(background);
            ivTitleLeft.setVisibility(View.VISIBLE);
            ivTitleLeft.setOnClickListener(clickListener);
        }
    }

    public void setShareButton(Drawable drawable, Drawable background, View.OnClickListener clickListener) {
        if (ivTitleRight != null) {
            ivTitleRight.setImageDrawable(drawable);
            ivTitleRight.setBackground(background);
            ivTitleRight.setVisibility(View.VISIBLE);
            ivTitleRight.setOnClickListener(clickListener);
        }
    }

    /**
     * Each call adds another decoration, so repeated calls stack spacing.
     */
    public void setItemSpacing(int spaceHeight) {
        recyclerView.addItemDecoration(new SpaceItemDecoration(spaceHeight));
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public ImageView ivLine;
    public FrameLayout adContainer;

    public Context context;
}
