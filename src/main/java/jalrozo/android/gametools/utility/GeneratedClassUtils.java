/*
 * Maps a class to the class whose canonical name adds a trailing underscore, loading it with
 * Class.forName; a class already ending in an underscore is returned as it is.
 */
package jalrozo.android.gametools.utility;

public class GeneratedClassUtils {
    public static Class get(Class clazz) {
        if (clazz == null) {
            return null;
        }

        String fullClassName = clazz.getCanonicalName();
        if (fullClassName.endsWith("_")) {
            return clazz;
        }

        fullClassName = new StringBuilder(clazz.getCanonicalName()).append("_").toString();

        try {
            return Class.forName(fullClassName);
        } catch (ClassNotFoundException e) {
            new RuntimeException("Cannot find class for" + fullClassName, e);
        }
        // Reached when the lookup fails, so the caller gets null.
        return null;
    }
}
