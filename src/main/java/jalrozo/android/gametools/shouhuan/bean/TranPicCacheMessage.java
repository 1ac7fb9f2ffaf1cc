/*
 * Holds one AjaxGetTranCacheResult, the same type as TranCacheTran, with a getter, a setter and a
 * toString that prints it in square brackets.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class TranPicCacheMessage{
	private AjaxGetTranCacheResult AjaxGetTranCacheResult;

	public AjaxGetTranCacheResult getAjaxGetTranCacheResult() {
		return AjaxGetTranCacheResult;
	}

	public void setAjaxGetTranCacheResult(AjaxGetTranCacheResult AjaxGetTranCacheResult) {
		this.AjaxGetTranCacheResult = AjaxGetTranCacheResult;
	}

	@Override
	public String toString() {
		return "TranPicCacheMessage [AjaxGetTranCacheResult=" + AjaxGetTranCacheResult + "]";
	}

	
}
