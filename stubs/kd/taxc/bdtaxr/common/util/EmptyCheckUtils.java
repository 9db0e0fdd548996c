// Stand-in for another app's empty check: false for null and blank text.
package kd.taxc.bdtaxr.common.util;

public class EmptyCheckUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isBlank();
    }
}
