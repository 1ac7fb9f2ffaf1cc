/*
 * Declares one private String field and nothing else.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class Test3 {
	private String AppName;
}
