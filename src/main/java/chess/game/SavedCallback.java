/*
 * After a successful import, reloads the activity's avatars on the main thread. While the picker
 * dialog is open, it also rebuilds the tiles so the new image shows.
 */
package chess.game;

public class SavedCallback implements Runnable {
    final AvatarImporter importer;

    public SavedCallback(AvatarImporter importer) {
        this.importer = importer;
    }

    @Override
    public void run() {
        importer.picker.activity.loadAvatars();
        if (importer.picker.dialog != null) {
            importer.picker.fillMenu(importer.picker.menu, importer.side);
            importer.picker.dialog.refreshCurrentPage();
        }
    }
}
