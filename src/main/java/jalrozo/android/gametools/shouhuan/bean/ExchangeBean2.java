/*
 * Holds an array of ExchangeBean3 entries. getData returns the stored array itself, so writing
 * into it changes this object.
 */
package jalrozo.android.gametools.shouhuan.bean;

import java.util.Arrays;

public class ExchangeBean2 {

	private ExchangeBean3[] Data;

	public ExchangeBean3[] getData() {
		return Data;
	}

	public void setData(ExchangeBean3[] data) {
		Data = data;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each element's own toString between brackets, or null if no array
		// was set.
		return "ExchangeBean2 [Data=" + Arrays.toString(Data) + "]";
	}
	
}
