package jalrozo.android.gametools.shouhuan.bean;

/**
 * Common parent of the server's result beans; no caller reads a shared field.
 */
public class BaseBean {

}
