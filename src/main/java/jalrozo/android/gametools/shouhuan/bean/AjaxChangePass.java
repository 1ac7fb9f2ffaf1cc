package jalrozo.android.gametools.shouhuan.bean;

/**
 * Server result of a change of user information; callers read its Error code.
 */
public class AjaxChangePass extends BaseBean {

	private int Error;

	public int getError() {
		return Error;
	}

	public void setError(int error) {
		Error = error;
	}
}
