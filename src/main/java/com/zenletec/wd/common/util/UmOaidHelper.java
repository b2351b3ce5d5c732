package com.zenletec.wd.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Asks the MSA SDK (through MiitHelper) for the OAID, keeps a supported answer in OPref and returns
 * the kept value, "" while none is known.
 */
public final class UmOaidHelper {

    public static final String OAID_VALUE = "oaid_value";

    public static String getOAID(Context context) {
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void onOaid(boolean isSupport, String oaid) {
                // An unsupported or empty answer keeps whatever value was saved before.
                if (isSupport && !TextUtils.isEmpty(oaid)) {
                    OPref.saveString(context, OAID_VALUE, oaid);
                }
            }

            @Override
            public void onVaid(boolean isSupport, String vaid) {
                // only the OAID is kept
            }

            @Override
            public void onAaid(boolean isSupport, String aaid) {
                // only the OAID is kept
            }
        }).getDeviceIds(context);
        // Read straight after asking. If onOaid arrives only after getDeviceIds returns, this call
        // gives the earlier value and the next call the new one.
        return OPref.getString(context, OAID_VALUE, "");
    }
}
