/*
 * Shows the long operation-failed toast on the main thread when AvatarImporter catches an
 * exception while importing an avatar.
 */
package chess.game;

import android.widget.Toast;

import util.ResUtils;
import util.ToastUtils;

import app.ids.StringIds;

public class FailedCallback implements Runnable {
    final AvatarImporter importer;

    public FailedCallback(AvatarImporter importer) {
        this.importer = importer;
    }

    @Override
    public void run() {
        ToastUtils.show(ResUtils.getString(StringIds.lib_operation_failed), Toast.LENGTH_LONG);
    }
}
