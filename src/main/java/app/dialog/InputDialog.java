/*
 * Asks for one line of text with a title and confirm and optional cancel labels. A text watcher
 * turns confirm on only while the field holds a non-blank character, and getInputText reads the
 * result. Button clicks go through positiveListener and negativeListener, which the setters
 * replace; cancel stays hidden until setNegativeButton runs.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import util.ResUtils;
import ui.dialog.DialogConfig;
import ui.dialog.Layouts;
import ui.dialog.ViewIds;

public class InputDialog extends BaseDialog {

    public EditText inputField;
    public TextView confirmText;
    public TextView cancelText;
    public View.OnClickListener positiveListener, negativeListener;
    public TextView titleText;

    public InputDialog(Context context, String title, String text) {
        super(context);

        setContentView(Layouts.lib_dialog_edittext);
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        titleText = (TextView) findViewById(ViewIds.tv_title);
        titleText.setText(title);
        inputField = (EditText) findViewById(ViewIds.tv_input);
        confirmText = (TextView) findViewById(ViewIds.tv_confirm);
        cancelText = (TextView) findViewById(ViewIds.tv_cancel);
        confirmText.setBackgroundResource(DialogConfig.builder.confirmBackground);
        cancelText.setBackgroundResource(DialogConfig.builder.cancelBackground);
        confirmText.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        cancelText.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        cancelText.setVisibility(View.GONE);

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        // Registered before setText below, so the starting text goes through the same check and
        // confirm starts in the matching state.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Spaces alone count as empty, so "  " disables confirm while " a" enables it.
                if (s.toString().trim().length() > 0) {
                    confirmText.setEnabled(true);
                    confirmText.setAlpha(1f);
                } else {
                    confirmText.setEnabled(false);
                    confirmText.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A null or empty text leaves confirm disabled at half opacity.
        inputField.setText(text);
    }

    /**
     * Returns the text untrimmed, even though the enable check trims it.
     */
    public String getInputText() {
        return inputField.getText().toString();
    }

    /**
     * Selects all text so typing replaces it, then focuses the field and asks for the soft
     * keyboard. Any error while getting the input service or showing the keyboard is ignored.
     */
    public void showKeyboard() {
        inputField.selectAll();
        inputField.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputField, 0);
            }
        } catch (Throwable ignore) {
        }
    }

    public void setInputBackground(int resid) {
        inputField.setBackgroundResource(resid);
    }

    public void setInputTextColor(int color) {
        inputField.setTextColor(color);
    }

    public void setButtonTextColor(int color) {
        cancelText.setTextColor(color);
        confirmText.setTextColor(color);
    }

    public void setNegativeButton(int resid, View.OnClickListener listener) {
        setNegativeButton(ResUtils.getString(resid), listener);
    }

    public void setPositiveButton(int resid, View.OnClickListener listener) {
        setPositiveButton(ResUtils.getString(resid), listener);
    }

    /**
     * Sets the same colour on both labels, the title and the typed text; setButtonTextColor
     * changes only the labels.
     */
    public void setTextColor(int color) {
        cancelText.setTextColor(color);
        confirmText.setTextColor(color);
        titleText.setTextColor(color);
        inputField.setTextColor(color);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText(text);
        negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmText.setVisibility(View.VISIBLE);
        confirmText.setText(text);
        positiveListener = listener;
    }

}
