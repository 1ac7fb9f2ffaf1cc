/*
 * Holds one private Test3 field with no accessors or methods.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class Test2 {
	private Test3 Data;
}
