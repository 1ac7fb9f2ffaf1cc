package jalrozo.android.gametools.utility;

/**
 * Logging facade. All methods are no-ops, so nothing is written to the log.
 */
public class DebugLogger {

    /**
     * Every level discards tag and text, so null arguments are harmless and nothing is logged.
     */
    public static void v(String tag, String text) {
    }

    public static void d(String tag, String text) {
    }

    public static void i(String tag, String text) {
    }

    public static void w(String tag, String text) {
    }

    public static void e(String tag, String text) {
    }

    public static void wtf(String tag, String text) {
    }
}
