/*
 * Holds one AjaxGetTranCacheResult through a getter and setter; with no toString override it
 * prints in the default Object form.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class TranCacheTran{
	private AjaxGetTranCacheResult AjaxGetTranCacheResult;

	public AjaxGetTranCacheResult getAjaxGetTranCacheResult() {
		return AjaxGetTranCacheResult;
	}

	public void setAjaxGetTranCacheResult(
			AjaxGetTranCacheResult ajaxGetTranCacheResult) {
		this.AjaxGetTranCacheResult = ajaxGetTranCacheResult;
	}



	
}
