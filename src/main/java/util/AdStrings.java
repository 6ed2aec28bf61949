package util;

/**
 * The resource accessor ResUtils under the name most of the code imports.
 */
public class AdStrings extends ResUtils {
}
