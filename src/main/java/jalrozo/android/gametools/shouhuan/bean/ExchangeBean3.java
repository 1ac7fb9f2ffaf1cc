/*
 * One rate entry made of a currency string, a string Id, an input date string and a double Rate,
 * each with a plain getter and setter that store and return values unchanged.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class ExchangeBean3 {

	private String Currency;
	private String Id;
	private String InputDate;
	/**
	 * A primitive double, so an entry whose rate was never set reads 0.0 and cannot be told apart
	 * from a real zero rate.
	 */
	private double Rate;
	
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getInputDate() {
		return InputDate;
	}
	public void setInputDate(String inputDate) {
		InputDate = inputDate;
	}
	public double getRate() {
		return Rate;
	}
	public void setRate(double rate) {
		Rate = rate;
	}
	@Override
	public String toString() {
		return "ExchangeBean3 [Currency=" + Currency + ", Id=" + Id
				+ ", InputDate=" + InputDate + ", Rate=" + Rate + "]";
	}
	
	
}
