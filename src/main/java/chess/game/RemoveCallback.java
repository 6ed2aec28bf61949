/*
 * After an avatar is removed, rebuilds the menu tiles on the main thread and refreshes the dialog
 * page while it is open.
 */
package chess.game;

public class RemoveCallback implements Runnable {
    final AvatarListener listener;
    public RemoveCallback(AvatarListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.picker.fillMenu(listener.menu, listener.side);
        if (listener.picker.dialog != null) listener.picker.dialog.refreshCurrentPage();
    }
}
