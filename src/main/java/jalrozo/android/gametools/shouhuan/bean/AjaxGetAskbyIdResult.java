/*
 * Pairs one DataStrId record with an int Status through plain accessors. Status reads 0 until set,
 * and toString embeds the record's own text, or null when no record was set.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AjaxGetAskbyIdResult extends BaseBean {

    private DataStrId Data;
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public DataStrId getData() {
        return Data;
    }

    public void setData(DataStrId data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "AjaxGetAskbyIdResult [Data=" + Data + ", Status=" + Status
                + "]";
    }

}
