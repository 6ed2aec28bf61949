/*
 * Builds the popup text by joining title and amount, e.g. title "Diamonds" with amount 5 gives
 * "Diamonds +5", and shows it for the chosen duration.
 */
package reward;

import android.content.Context;
import android.widget.Toast;

import util.ToastUtils;

/**
 * A short "title +N" popup for a reward. display() may be called from any thread: ToastUtils
 * shows it on the main thread.
 */
public class RewardToast {
    public Context context;
    public String title;
    public long amount;
    /**
     * The toast's duration, Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public int style = Toast.LENGTH_SHORT;

    public RewardToast(Context context, String title, long amount) {
        this.context = context;
        this.title = title;
        this.amount = amount;
    }

    /**
     * Returns this, so a call chains straight into display, e.g.
     * setStyle(Toast.LENGTH_LONG).display().
     */
    public RewardToast setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Reads title, amount and style at call time, so changes to those public fields made before
     * display take effect.
     */
    public void display() {
        ToastUtils.show(title + " +" + amount, style);
    }
}
