/*
 * Declares one private String with no accessors and no methods.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class ListData {
	private String AppName;
}
