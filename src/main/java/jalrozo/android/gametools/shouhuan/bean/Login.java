/*
 * Holds one AjaxLoginResult through a getter and setter; toString embeds that object's own string
 * form, printing null when nothing is set.
 */
package jalrozo.android.gametools.shouhuan.bean;

/*
 * 判断是否登录成功
 */
public class Login {

	private AjaxLoginResult AjaxLoginResult;

	public AjaxLoginResult getAjaxLoginResult() {
		return AjaxLoginResult;
	}

	public void setAjaxLoginResult(AjaxLoginResult ajaxLoginResult) {
		this.AjaxLoginResult = ajaxLoginResult;
	}

	@Override
	public String toString() {
		return "Login [AjaxLoginResult=" + AjaxLoginResult + "]";
	}



	
}
