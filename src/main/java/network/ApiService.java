/*
 * Declares the server API as a Retrofit interface. Every method is a form-encoded POST that sends
 * one field, jsonData, holding a caller-built JSON string. Each returns an RxJava 2 Observable of
 * the bean that the converter parses from the reply. RetrofitClient turns the interface into a
 * working proxy, and a request goes out only when its Observable is subscribed.
 */
package network;

import com.zenletec.wd.common.bean.AliBeanP;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.Payments;
import com.zenletec.wd.common.bean.RechargeP;
import com.zenletec.wd.common.bean.RecordListP;
import com.zenletec.wd.common.bean.RefundP;
import com.zenletec.wd.common.bean.TranslateRecordBean;
import com.zenletec.wd.common.bean.UserConfig;
import com.zenletec.wd.common.bean.UserData;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Every path starts with a slash, so Retrofit resolves it from the host root and drops any
     * path part of the base URL.
     */
    @FormUrlEncoded
    @POST("/viewUserInfo")
    Observable<UserData> getUserData(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/global/newRegist")
    Observable<UserData> getUserDataByDevice(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/order/uploadStatus")
    Observable<Payments> submitPayResult(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/privacyAgreement")
    Observable<BaseBean> uploadPrivacy(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/order/his")
    Observable<RefundP> getRefund(@Field("jsonData") String jsonData);

    /**
     * Shares RecordListP with getRecords, which reads /translation/listMarkHis instead of
     * /translation/listHis.
     */
    @FormUrlEncoded
    @POST("/translation/listHis")
    Observable<RecordListP> getRecordsByPage(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/launcher")
    Observable<BaseBean> uploadJson(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/unified/order")
    Observable<AliBeanP> getAliPayInfo(@Field("jsonData") String jsonData);

    /**
     * Despite the name, this posts to /checkRights and gets back a plain BaseBean.
     */
    @FormUrlEncoded
    @POST("/checkRights")
    Observable<BaseBean> getTranslateType(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/translation/listMarkHis")
    Observable<RecordListP> getRecords(@Field("jsonData") String jsonData);

    /**
     * Returns the same AliBeanP type as getAliPayInfo, but from /aliauthUrl.
     */
    @FormUrlEncoded
    @POST("/aliauthUrl")
    Observable<AliBeanP> getPayConfig(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/upAliauthCode")
    Observable<BaseBean> verifyAuthCode(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/translation/unmark")
    Observable<BaseBean> unmarkRecord(@Field("jsonData") String jsonData);

    /**
     * Posts to /refund/order; the method name does not reflect the endpoint.
     */
    @FormUrlEncoded
    @POST("/refund/order")
    Observable<BaseBean> postJsonObject(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/translation/delHis")
    Observable<BaseBean> deleteByIds(@Field("jsonData") String jsonData);

    /**
     * Hits /initialize, while uploadJson hits /launcher; both return BaseBean.
     */
    @FormUrlEncoded
    @POST("/initialize")
    Observable<BaseBean> postJson(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/products/list")
    Observable<RechargeP> getRecharge(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/translation/record")
    Observable<TranslateRecordBean> uploadTranslateRecord(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/getConfig")
    Observable<UserConfig> getUserConfig(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("/translation/mark")
    Observable<BaseBean> markRecord(@Field("jsonData") String jsonData);

}
