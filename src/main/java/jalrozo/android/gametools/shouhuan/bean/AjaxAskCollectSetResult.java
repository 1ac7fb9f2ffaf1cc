/*
 * Adds no members of its own; all its state comes from BaseBean.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AjaxAskCollectSetResult extends BaseBean {

}
