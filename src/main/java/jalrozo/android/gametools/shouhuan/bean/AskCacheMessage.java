/*
 * Wrapper holding one AjaxGetAskCacheResult. Its accessors spell that type fully qualified, which
 * resolves to the same class in this package that the field uses.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AskCacheMessage {
    private AjaxGetAskCacheResult AjaxGetAskCacheResult;

    /**
     * Prints the nested object's text, or null when nothing was set.
     */
    @Override
    public String toString() {
        return "AskCacheMessage [AjaxGetAskCacheResult=" + AjaxGetAskCacheResult
                + "]";
    }

    public jalrozo.android.gametools.shouhuan.bean.AjaxGetAskCacheResult getAjaxGetAskCacheResult() {
        return AjaxGetAskCacheResult;
    }

    public void setAjaxGetAskCacheResult(jalrozo.android.gametools.shouhuan.bean.AjaxGetAskCacheResult ajaxGetAskCacheResult) {
        AjaxGetAskCacheResult = ajaxGetAskCacheResult;
    }

}
