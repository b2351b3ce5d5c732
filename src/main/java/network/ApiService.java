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

import uc.om_2;
import uc.uj_2;

public interface ApiService {

    @uc.vd_2
    @uj_2("/viewUserInfo")
    af.vd_2<UserData> viewUserInfo(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/global/newRegist")
    af.vd_2<UserData> registerGlobal(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/order/uploadStatus")
    af.vd_2<Payments> uploadOrderStatus(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/privacyAgreement")
    af.vd_2<BaseBean> getPrivacyAgreement(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/order/his")
    af.vd_2<RefundP> getOrderHistory(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/translation/listHis")
    af.vd_2<RecordListP> listTranslationHistory(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/launcher")
    af.vd_2<BaseBean> launch(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/unified/order")
    af.vd_2<AliBeanP> createUnifiedOrder(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/checkRights")
    af.vd_2<BaseBean> checkRights(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/translation/listMarkHis")
    af.vd_2<RecordListP> listMarkedHistory(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/aliauthUrl")
    af.vd_2<AliBeanP> getAliAuthUrl(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/upAliauthCode")
    af.vd_2<BaseBean> uploadAliAuthCode(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/translation/unmark")
    af.vd_2<BaseBean> unmarkTranslation(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/refund/order")
    af.vd_2<BaseBean> refundOrder(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/translation/delHis")
    af.vd_2<BaseBean> deleteTranslationHistory(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/initialize")
    af.vd_2<BaseBean> initialize(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/products/list")
    af.vd_2<RechargeP> listProducts(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/translation/record")
    af.vd_2<TranslateRecordBean> getTranslationRecord(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/getConfig")
    af.vd_2<UserConfig> getConfig(@om_2("jsonData") String str);

    @uc.vd_2
    @uj_2("/translation/mark")
    af.vd_2<BaseBean> markTranslation(@om_2("jsonData") String str);

}
