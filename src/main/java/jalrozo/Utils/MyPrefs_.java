/*
 * Reads and writes these settings in a private SharedPreferences file named "MyPrefs". Reads go
 * through typed field wrappers that carry each key's default. Writes go through edit(), whose
 * field wrappers chain back to the editor so several keys can be set before it is applied. The key
 * strings and defaults here must match the MyPrefs interface so that both sides agree.
 */
package jalrozo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_ extends SharedPreferencesHelper {
  public MyPrefs_(Context context) {
    super(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE));
  }
  /**
   * Each call creates a new editor over the same preferences, and nothing is stored until that
   * editor is applied.
   */
  public MyPrefs_.MyPrefsEditor_ edit() {
    return new MyPrefs_.MyPrefsEditor_(getSharedPreferences());
  }
  public IntPrefField backgroundcolor() {
    // Reading this wrapper gives 2 when "backgroundcolor" has never been written.
    return intField("backgroundcolor", 2);
  }
  public StringPrefField callpush() {
    return stringField("callpush", "TRUE");
  }
  public StringPrefField deviceaddr() {
    return stringField("deviceaddr", "00:00");
  }
  public StringPrefField messagepush() {
    return stringField("messagepush", "TRUE");
  }
  public IntPrefField tagSteps() {
    return intField("tagSteps", 5000);
  }
  /**
   * Editor fields take only the key, because defaults matter only when reading.
   */
  public static final class MyPrefsEditor_ extends EditorHelper<MyPrefsEditor_> {
    MyPrefsEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }
    public IntPrefEditorField<MyPrefsEditor_> backgroundcolor() {
      return intField("backgroundcolor");
    }
    public StringPrefEditorField<MyPrefsEditor_> callpush() {
      return stringField("callpush");
    }
    public StringPrefEditorField<MyPrefsEditor_> deviceaddr() {
      return stringField("deviceaddr");
    }
    public StringPrefEditorField<MyPrefsEditor_> messagepush() {
      return stringField("messagepush");
    }
    public IntPrefEditorField<MyPrefsEditor_> tagSteps() {
      return intField("tagSteps");
    }
  }
}
