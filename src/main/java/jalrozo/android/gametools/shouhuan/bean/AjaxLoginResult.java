package jalrozo.android.gametools.shouhuan.bean;

/**
 * No caller reads a field of its own; it carries only what BaseBean declares.
 */
public class AjaxLoginResult extends BaseBean {

}
