/*
 * Holds one AjaxRegistResult through a getter and setter; toString prints it in square brackets,
 * or null when unset.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class Regist{

	private AjaxRegistResult AjaxRegistResult;

	public AjaxRegistResult getAjaxRegistResult() {
		return AjaxRegistResult;
	}

	public void setAjaxRegistResult(AjaxRegistResult ajaxRegistResult) {
		this.AjaxRegistResult = ajaxRegistResult;
	}

	@Override
	public String toString() {
		return "Regist [AjaxRegistResult=" + AjaxRegistResult + "]";
	}

	
}
