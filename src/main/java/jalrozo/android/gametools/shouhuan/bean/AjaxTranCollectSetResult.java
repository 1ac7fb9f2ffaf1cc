/*
 * Adds no members of its own; all its state comes from BaseBean, and Collect holds one instance.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AjaxTranCollectSetResult extends BaseBean {

}
