package jalrozo.android.gametools.shouhuan.bean;

/**
 * Server result of a change of user information; callers read its Error code and Message.
 */
public class AjaxChangePass extends BaseBean {

	private int Error;
	private String Message;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getError() {
		return Error;
	}

	public void setError(int error) {
		Error = error;
	}
}
