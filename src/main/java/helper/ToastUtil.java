package helper;

import util.ToastUtils;

/**
 * ToastUtils under the name the game background calls.
 */
public class ToastUtil extends ToastUtils {
}
