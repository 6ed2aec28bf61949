/*
 * Builds a settings dialog from a list of ViewItems. It inflates the settings layout, paints the
 * root with the configured background, and adds each item's view to the container LinearLayout in
 * list order, applying the item's margins. The item names, in order, become the root's content
 * description.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import ui.dialog.DialogConfig;
import ui.dialog.LayoutRes;
import ui.dialog.ViewIds;

public class SettingsDialog extends BaseDialog {

    public List<? extends ViewItem> items;
    public LinearLayout container;

    public SettingsDialog(Context context, List<? extends ViewItem> itemList) {
        super(context);
        this.items = itemList;
        buildItems();
    }

    /**
     * Runs from the constructor, so items must already be non-null. Being final, it cannot be
     * replaced by subclass code while the super constructor is still running.
     */
    public final void buildItems() {
        setContentView(LayoutRes.lib_dialog_settings);
        this.findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);

        container = this.findViewById(ViewIds.v_container);

        StringBuilder contentDes = new StringBuilder();
        for (int idx = 0; idx < items.size(); idx++) {
            LinearLayout.LayoutParams lp = items.get(idx).createLayoutParams();
            // Items that return no layout params get full width and wrap-content height.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The first item gets no top margin.
            lp.topMargin = (idx == 0 ? 0 : items.get(idx).topMargin);
            lp.bottomMargin = items.get(idx).bottomMargin;
            container.addView(items.get(idx).createView(getContext(), container), lp);
            // Names are joined with a trailing space; for example, items "Sound" and "Music" give
            // "Sound Music ", and an empty list gives "".
            contentDes.append(items.get(idx).name);
            contentDes.append(" ");
        }

        findViewById(ViewIds.v_root).setContentDescription(contentDes.toString());
    }
}
