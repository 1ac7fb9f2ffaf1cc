/*
 * Adds no members of its own; everything it holds comes from BaseBean.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AjaxAddCollectResult extends BaseBean {

}
