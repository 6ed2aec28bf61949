package media;

/**
 * A dependency of the use cases that app.factory builds. They only pass it on, so it has no members.
 */
public class MediaLoader {
}
