/*
 * A plain data holder that the registration screen fills from the server's JSON reply: two outcome
 * flags, an identity string and a result string, each with a getter and a setter.
 */
package jalrozo.android.gametools.shouhuan.login.bean;

public class Register {

	/**
	 * Boxed types start as null, so a field that is never set reads as null rather than false.
	 */
	private Boolean IsAuthenticated;
	
	private Boolean IsSuccess;
	
	private String Identity;
	
	private String Result;

	public Boolean getIsAuthenticated() {
		return IsAuthenticated;
	}

	public void setIsAuthenticated(Boolean isAuthenticated) {
		IsAuthenticated = isAuthenticated;
	}

	public Boolean getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(Boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public String getIdentity() {
		return Identity;
	}

	public void setIdentity(String identity) {
		Identity = identity;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	@Override
	public String toString() {
		return "Register [IsAuthenticated=" + IsAuthenticated + ", IsSuccess="
				+ IsSuccess + ", Identity=" + Identity + ", Result=" + Result
				+ "]";
	}

	
}
