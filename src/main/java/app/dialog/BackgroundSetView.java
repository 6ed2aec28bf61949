/*
 * Builds a grid RecyclerView of background thumbnails for a BackgroundPage, reading the page's
 * items, callback and scaleTypes on every bind. Tapping a thumbnail reports its position through
 * callback.onIndexSelected and then rebinds every row, so the highlight follows whatever
 * isIndexValid accepts next. A highlighted locked item also gets a delete button, which reports
 * through IndexCallback.onIndexChanged. Each holder inflates its price overlay from a ViewStub on
 * first need and reuses it afterwards.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeInflater;

import ui.dialog.DialogConfig;

public class BackgroundSetView {
    public RecyclerView.Adapter adapter;
    public RecyclerView recycler;
    public Context context;
    public View view;

    /**
     * GridLayoutManager rejects a span count below 1; BackgroundPage always passes a positive
     * count.
     */
    public BackgroundSetView(Context context, BackgroundPage page, String title, int columns) {
        this.context = context;
        view = ThemeInflater.from(DialogConfig.app).inflate(ui.dialog.LayoutRes.lib_dialog_background_set, null);
        recycler = view.findViewById(ui.dialog.ViewIds.v_list);
        recycler.setContentDescription(title);
        recycler.setLayoutManager(new GridLayoutManager(context, columns));
        adapter = new RecyclerView.Adapter<BackgroundViewHolder>() {
            LayoutInflater layoutInflate;

            @Override
            public int getItemCount() {
                // The page's items list must be non-null before the recycler asks for its size.
                return page.items.size();
            }

            @Override
            public int getItemViewType(int position) {
                // A single view type lets any recycled holder serve any position.
                return 1;
            }

            @Override
            public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // The inflater is created on the first holder and reused for later ones.
                if (layoutInflate == null)
                    layoutInflate = ThemeInflater.from(DialogConfig.app);

                View actionView = layoutInflate.inflate(ui.dialog.LayoutRes.lib_dialog_background_set_item, viewGroup, false);

                BackgroundViewHolder holder = new BackgroundViewHolder(actionView, actionView.findViewById(ui.dialog.ViewIds.iv_icon));
                return holder;
            }

            @Override
            public void onBindViewHolder(final BackgroundViewHolder holder, final int pos) {
                final BackgroundPage.BackgroundItem item = page.items.get(pos);

                // Holders are recycled, so the delete button is hidden on every bind; otherwise a
                // row could keep the button from an earlier locked, highlighted item.
                holder.deleteButton.setVisibility(View.INVISIBLE);

                // The page's callback must be set, because every bind asks it whether this
                // position is the highlighted one.
                if (page.callback.isIndexValid(pos)) {
                    holder.itemView.setBackgroundResource(DialogConfig.builder.selectedItemBackgroundRes);
                    if (item.locked) {
                        holder.deleteButton.setVisibility(View.VISIBLE);
                        holder.deleteButton.setImageResource(DialogConfig.builder.deleteIconRes);
                        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (page.callback instanceof IndexCallback)
                                    ((IndexCallback) page.callback).onIndexChanged(holder.getAdapterPosition());
                            }
                        });
                    }
                } else {
                    holder.itemView.setBackground(null);
                }

                // A drawable takes precedence over imageRes.
                if(item.drawable != null)
                    holder.image.setImageDrawable(item.drawable);
                else
                    holder.image.setImageResource(item.imageRes);
                // Only the final row may use the configured lastItemBackgroundRes; with 6 items
                // that is pos 5. If that resource is -1, the row falls back to the item's own
                // background.
                if (pos == page.items.size() - 1) {
                    if (-1 != DialogConfig.builder.lastItemBackgroundRes)
                        holder.image.setBackgroundResource(DialogConfig.builder.lastItemBackgroundRes);
                    else
                        holder.image.setBackground(item.background);
                } else {
                    holder.image.setBackground(item.background);
                }
                // For example, title "Wood" at pos 0 gives "Wood:1".
                holder.image.setContentDescription(title + ":" + (pos + 1));

                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page.callback.onIndexSelected(holder.getAdapterPosition());
                        // Every row is rebound so that the old highlight clears and the new one
                        // appears.
                        notifyDataSetChanged();
                    }
                });

                // When scaleTypes is null, the scale type from the item layout is left in place.
                if (page.scaleTypes != null)
                    holder.image.setScaleType(page.scaleTypes.get(pos));

                // A count of 30, for example, shows the overlay with countIcon and the text "30".
                if (item.count > 0) {
                    // A ViewStub can inflate only once, so the holder's unlockInflated flag guards the
                    // call.
                    if (!holder.unlockInflated)
                        holder.inflateUnlockPart();
                    holder.unlockView.setVisibility(View.VISIBLE);
                    holder.unlockIcon.setImageResource(item.countIcon);
                    holder.priceView.setText("" + item.count);
                } else {
                    // The overlay is hidden only if it exists; a holder that never inflated it has
                    // a null unlockView.
                    if (holder.unlockInflated)
                        holder.unlockView.setVisibility(View.INVISIBLE);
                }

                if (item.badged) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setImageResource(item.badgeRes);
                } else
                    holder.badgeView.setVisibility(View.INVISIBLE);
                // Because opaque white is also -1 as an int, that color hides the overlay as well.
                if(item.foregroundColor != -1) {
                    holder.foreground.setVisibility(View.VISIBLE);
                    holder.foreground.setBackgroundColor(item.foregroundColor);
                } else {
                    holder.foreground.setVisibility(View.INVISIBLE);
                }
            }
        };
        recycler.setAdapter(adapter);
    }

    public View getView() {
        return view;
    }

    public void refresh() {
        // Rebinds every row with the page's current data.
        adapter.notifyDataSetChanged();
    }


    /**
     * unlockView, unlockIcon and priceView stay null until inflateUnlockPart runs.
     */
    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView unlockIcon;
        public View unlockView;
        public ImageView deleteButton;
        public ImageView badgeView;
        public TextView priceView;
        public ViewStub unlockStub;
        public View foreground;

        public boolean unlockInflated = false;

        public BackgroundViewHolder(View view, ImageView imageView) {
            super(view);
            image = imageView;
            unlockStub = view.findViewById(ui.dialog.ViewIds.v_unlock_part);
            deleteButton = view.findViewById(ui.dialog.ViewIds.iv_delete);
            badgeView = view.findViewById(ui.dialog.ViewIds.iv_play);
            foreground = view.findViewById(ui.dialog.ViewIds.v_foreground_view);
        }

        // Inflates the price overlay on first use
        public void inflateUnlockPart() {
            unlockView = unlockStub.inflate();
            // A translucent black layer dims the thumbnail under the price.
            unlockView.setBackgroundColor(0x4c000000);
            unlockIcon = unlockView.findViewById(ui.dialog.ViewIds.iv_unlock);
            ImageView diamond = unlockView.findViewById(ui.dialog.ViewIds.iv_diamond);
            diamond.setImageResource(DialogConfig.builder.diamondIconRes);
            priceView = unlockView.findViewById(ui.dialog.ViewIds.tv_price);
            // This flag is set last, so later binds reuse the overlay instead of inflating the
            // stub a second time.
            unlockInflated = true;

        }
    }
}
