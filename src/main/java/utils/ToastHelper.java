package utils;

import util.ToastUtils;

/**
 * ToastUtils under the name the avatar import calls.
 */
public class ToastHelper extends ToastUtils {
}
