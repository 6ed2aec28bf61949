/*
 * Callbacks for selecting an index and for checking whether an index is valid.
 */
package app.dialog;

public interface IndexListener {
    void onIndexSelected( int index);
    boolean isIndexValid( int index);
}
