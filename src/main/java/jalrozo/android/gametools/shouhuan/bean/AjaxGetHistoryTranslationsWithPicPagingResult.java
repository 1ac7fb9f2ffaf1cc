/*
 * Holds an AllCount total and a list of DataStrId records, the same two values the other paging
 * results carry. History wraps one instance of it.
 */
package jalrozo.android.gametools.shouhuan.bean;

import java.util.List;

public class AjaxGetHistoryTranslationsWithPicPagingResult extends BaseBean {


    private int AllCount;
    /**
     * The qualified java.util.List is the same type as the imported List used by the accessors, so
     * both names refer to one field type.
     */
    private java.util.List<DataStrId> Data;

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }

    public List<DataStrId> getData() {
        return Data;
    }

    public void setData(List<DataStrId> data) {
        Data = data;
    }

    /**
     * Prints AllCount and then Data inside braces; a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "AjaxGetHistoryTranslationsPagingResult{" +
                "AllCount=" + AllCount +
                ", Data=" + Data +
                "}";
    }
}
