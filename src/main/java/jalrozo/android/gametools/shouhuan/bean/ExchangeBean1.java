/*
 * Outer wrapper holding one ExchangeBean2 in a field named AjaxGetAllExchangeRateResult. The rate
 * entries themselves sit two levels down, in ExchangeBean2's array of ExchangeBean3.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class ExchangeBean1 {

	private ExchangeBean2 AjaxGetAllExchangeRateResult;

	public ExchangeBean2 getAjaxGetAllExchangeRateResult() {
		return AjaxGetAllExchangeRateResult;
	}

	public void setAjaxGetAllExchangeRateResult(
			ExchangeBean2 ajaxGetAllExchangeRateResult) {
		AjaxGetAllExchangeRateResult = ajaxGetAllExchangeRateResult;
	}

	@Override
	public String toString() {
		return "ExchangeBean1 [AjaxGetAllExchangeRateResult="
				+ AjaxGetAllExchangeRateResult + "]";
	}

}
