/*
 * Themes views as they are inflated, but only while a non-default theme is active. The wrapper
 * installs a factory on the inflater it wraps, and its own inflate call delegates to that
 * inflater, so each inflation passes through the factory. The factory builds the view from its tag
 * name, then hands it to applyThemeAttributes. That method reads the resource ids of color and
 * drawable attributes from the XML, falling back to the element's style. It then swaps in the
 * values ThemeManager resolves for the current theme.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class ThemeInflater extends LayoutInflater {

    /**
     * Package prefixes tried in order for tag names without a dot. For example, "TextView" is
     * tried as "android.widget.TextView" first, and the first prefix that yields a view wins.
     */
    public static final String[] classPrefixes = {
            "android.widget.",
            "android.webkit.",
            "android.app.",
            "android.view.",
    };

    /**
     * Single-attribute arrays passed to obtainStyledAttributes when an attribute is absent from
     * the XML but the element has a style. Index 0 of the resulting TypedArray then holds that
     * attribute's value.
     */
    public final static int[] textColorAttr = new int[]{
        android.R.attr.textColor
    };
    public final static int[] textColorHintAttr = new int[]{
        android.R.attr.textColorHint
    };
    public final static int[] textColorHighlightAttr = new int[]{
        android.R.attr.textColorHighlight
    };
    public final static int[] backgroundAttr = new int[]{
        android.R.attr.background
    };
    public final static int[] progressAttr = new int[]{
        android.R.attr.progressDrawable
    };
    public final static int[] buttonAttr = new int[]{
        android.R.attr.button
    };
    public final static int[] thumbAttr = new int[]{
            android.R.attr.thumb
    };
    public final static int[] trackAttr = new int[]{
            android.R.attr.track
    };

    /**
     * The inflater that constructs the views and runs inflation; the theming factory is installed
     * on it, not on this wrapper.
     */
    public LayoutInflater inflater;

    /**
     * Returning null makes LayoutInflater fall back to its own creation path. That happens under
     * the default theme or when no class can be loaded for the tag.
     */
    public LayoutInflater.Factory factory = new Factory() {
        @Override
        public View onCreateView(String name, Context context, AttributeSet attr) {
            if (ThemeManager.getInstance().isDefaultTheme())
                return null;
            View view = null;
            // ClassNotFoundException and InflateException are swallowed so the next prefix can be
            // tried.
            if (-1 == name.indexOf('.')) {
                for (String prefix : classPrefixes) {
                    try {
                        view = inflater.createView(name, prefix, attr);
                        if (view != null)
                            break;
                    }
                    catch (ClassNotFoundException | InflateException ignored) {
                    }
                }
            }
            // Dotted names, and bare names that no prefix resolved, are tried as fully qualified
            // class names. If that fails, the platform handles the tag.
            if (view == null) {
                try {
                    view = inflater.createView(name, null, attr);
                }
                catch (ClassNotFoundException | InflateException ignored) {
                    return null;
                }
            }
            if (view != null) {
                try {
                    view = applyThemeAttributes(view, attr);
                }
                catch (ThemeException e) {
                    // onCreateView cannot declare the checked ThemeException, so rethrow passes it
                    // on unchanged instead of wrapping it.
                    throw this.<RuntimeException>rethrow(e);
                }
            }
            return view;
        }

        // Passes a checked exception through a method that does not declare it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    /**
     * LayoutInflater allows a factory to be set only once, so it is installed only when the
     * wrapped inflater has none. Without it, inflation still works but views are not themed.
     */
    public ThemeInflater(LayoutInflater inflater, Context c) {
        super(inflater, c);
        this.inflater = inflater;
        if (inflater.getFactory() == null && inflater.getFactory2() == null) {
            inflater.setFactory(factory);
        }
    }

    @Override
    public ThemeInflater cloneInContext(Context newContext) {
        // The clone wraps this instance, so inflation in the new context still reaches the
        // original wrapped inflater.
        return new ThemeInflater(this, newContext);
    }

    /**
     * Under the default theme the plain inflater is returned. An existing ThemeInflater is reused
     * as is. Otherwise the context's inflater is cloned before wrapping, so the factory goes onto
     * the copy.
     */
    public static LayoutInflater from(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (ThemeManager.getInstance().isDefaultTheme())
            return inflater;
        if (inflater instanceof ThemeInflater)
            return inflater;
        inflater = inflater.cloneInContext(context);
        return new ThemeInflater(inflater, context);
    }

    public final int readAttrResourceId(AttributeSet attr, String name, boolean hasStyle, int[] attrsStyle) {
        int id = 0;
        id = attr.getAttributeResourceValue("http://schemas.android.com/apk/res/android", name, id);
        if (id == 0 && hasStyle && attrsStyle != null) {
            TypedArray a = getContext().obtainStyledAttributes(attr, attrsStyle);
            if (a != null) {
                if (a.getIndexCount() > 0)
                    id = a.getResourceId(0, id);
                a.recycle();
            }
        }
        return id;
    }

    /**
     * The type checks nest, so a Switch receives the TextView, CompoundButton and Switch
     * attributes in turn. The background is handled last and applies to every view. The src lookup
     * never falls back to a style.
     */
    public View applyThemeAttributes(View view, AttributeSet attr) throws ThemeException {

        int id = 0;

        boolean hasStyle = false;
        if (attr.getStyleAttribute() != 0)
            hasStyle = true;

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            id = readAttrResourceId(attr, "src", false, null);
            if (id != 0) {
                imageView.setImageDrawable(ThemeManager.getInstance().getDrawable(id));
            }
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            id = readAttrResourceId(attr, "textColor", hasStyle, textColorAttr);
            if (id != 0) {
                ColorStateList colorStateList = textView.getTextColors();
                // A stateful current color list is replaced by a themed list so the state colors
                // survive. Otherwise a single themed color is set.
                if (colorStateList.isStateful())
                    textView.setTextColor(ThemeManager.getInstance().getColorStateList(id));
                else
                    textView.setTextColor(ThemeManager.getInstance().getColor(id));
            }

            id = readAttrResourceId(attr, "textColorHighlight", hasStyle, textColorHighlightAttr);
            if (id != 0) {
                textView.setHighlightColor(ThemeManager.getInstance().getColor(id));
            }

            id = readAttrResourceId(attr, "textColorHint", hasStyle, textColorHintAttr);
            if (id != 0) {
                textView.setHintTextColor(ThemeManager.getInstance().getColor(id));
            }

            if (view instanceof CompoundButton) {
                CompoundButton compoundButton = (CompoundButton) view;

                id = readAttrResourceId(attr, "button", hasStyle, buttonAttr);
                if (id != 0) {
                    compoundButton.setButtonDrawable(ThemeManager.getInstance().getDrawable(id));
                }

                if (view instanceof Switch) {
                    Switch switchView = (Switch) view;

                    id = readAttrResourceId(attr, "thumb", hasStyle, thumbAttr);
                    if (id != 0) {
                        switchView.setThumbDrawable(ThemeManager.getInstance().getDrawable(id));
                    }

                    id = readAttrResourceId(attr, "track", hasStyle, trackAttr);
                    if (id != 0) {
                        switchView.setTrackDrawable(ThemeManager.getInstance().getDrawable(id));
                    }
                }
            }
        }

        if (view instanceof ProgressBar) {
            ProgressBar progressBar = (ProgressBar) view;

            id = readAttrResourceId(attr, "progressDrawable", hasStyle, progressAttr);
            if (id != 0) {
                progressBar.setProgressDrawable(ThemeManager.getInstance().getDrawable(id));
            }

            if (view instanceof SeekBar) {
                SeekBar seekBar = (SeekBar) view;

                // A SeekBar reads the same thumb attribute as a Switch.
                id = readAttrResourceId(attr, "thumb", hasStyle, thumbAttr);
                if (id != 0) {
                    seekBar.setThumb(ThemeManager.getInstance().getDrawable(id));
                }
            }
        }

        id = readAttrResourceId(attr, "background", hasStyle, backgroundAttr);
        if (id != 0) {
            // A plain color background stays a plain color: the themed value is read as a color.
            // Any other background, or none, receives a themed drawable.
            if (view.getBackground() != null && view.getBackground() instanceof ColorDrawable) {
                view.setBackgroundColor(ThemeManager.getInstance().getColor(id));

            }
            else {
                view.setBackground(ThemeManager.getInstance().getDrawable(id));
            }
        }

        return view;
    }

    /**
     * Delegates to the wrapped inflater, whose factory does the theming.
     */
    @Override
    public View inflate(int layoutId, ViewGroup viewGroup, boolean attachRoot) {
        return inflater.inflate(layoutId, viewGroup, attachRoot);
    }

    /**
     * The checked exception declared by applyThemeAttributes; the factory rethrows it unwrapped.
     */
    public class ThemeException extends Exception {

    }

}
