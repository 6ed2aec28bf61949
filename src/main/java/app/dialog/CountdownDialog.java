/*
 * A message dialog with the hint title and a confirm button that dismisses it. It opens only after
 * a quick run of showInfo calls: each call counts one tap and re-arms a 500 ms reset. When the
 * count reaches requiredTaps, the dialog shows as non-cancelable and the count starts again. The
 * default is 5 taps.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import util.ResUtils;

import ui.dialog.DialogStrings;

public class CountdownDialog extends MessageDialog {
    public int requiredTaps;
    public int tapCount;
    /**
     * A no-argument Handler binds to the calling thread's Looper, so construct the dialog on a
     * looper thread such as the main thread.
     */
    public Handler handler = new Handler();

    public CountdownDialog(Context context, String msg) {
        this(context, 5, msg);
    }

    public CountdownDialog(Context context, int required, String msg) {
        super(context, ResUtils.getString(DialogStrings.lib_hint), msg);
        setPositiveButton(DialogStrings.lib_button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        requiredTaps = required;
    }

    // Shows the dialog once enough taps arrive, each within 500 ms of the previous one
    public void showInfo() {
        // Cancelling the pending reset first keeps a quick streak alive. With 5 required taps
        // arriving at 0, 300, 600, 900 and 1200 ms, the fifth tap shows the dialog; a gap over 500
        // ms drops the count to 0.
        handler.removeCallbacks(resetRunnable);
        tapCount++;
        if (tapCount >= requiredTaps) {
            // Back presses and outside touches no longer dismiss the dialog, so only the confirm
            // button closes it.
            setCancelable(false);
            show();
            tapCount = 0;
        }
        handler.postDelayed(resetRunnable, 500L);
    }

    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            tapCount = 0;
        }
    };
}
