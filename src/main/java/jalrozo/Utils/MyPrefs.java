/*
 * Declares five settings with their default values; AndroidAnnotations turns them into the
 * MyPrefs_ helper, where each method name becomes the stored key.
 */
package jalrozo.Utils;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * 这里会自动生成及缓存变量
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface MyPrefs {
    /**
     * PollingService skips reconnecting when the address equals this default.
     */
    @DefaultString("00:00")
    String deviceaddr();
    @DefaultString("TRUE")
    String callpush();
    @DefaultString("TRUE")
    String messagepush();
    @DefaultInt(2)
    int backgroundcolor();

    @DefaultInt(5000)
    int tagSteps();
}
