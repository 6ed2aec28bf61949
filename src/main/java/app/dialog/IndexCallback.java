/*
 * Adds a change notification to IndexListener's selection and validity checks.
 */
package app.dialog;

public interface IndexCallback extends IndexListener {
    void onIndexChanged( int index);
}
