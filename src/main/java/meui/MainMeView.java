package meui;

import com.zenletec.wd.common.bean.BaseBean;

/**
 * Mine tab: the server's answer to binding the Alipay account.
 */
public interface MainMeView {
    /**
     * Called with the server's reply to bindAccount; errorCode 0 means bound.
     */
    void onBindResult(BaseBean data);
}
