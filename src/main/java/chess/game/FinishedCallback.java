/*
 * Posted by AvatarImporter to the main thread after every import attempt.
 */
package chess.game;

public class FinishedCallback implements Runnable {
    final AvatarImporter importer;

    public FinishedCallback(AvatarImporter importer) {
        this.importer = importer;
    }

    @Override
    public void run() {
    }
}
