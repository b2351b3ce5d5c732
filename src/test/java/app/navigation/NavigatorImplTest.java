/*
 * Checks that each method of the jump handler held by AnalyticsManager starts the right activity
 * and passes its arguments along as intent extras. A single AboutMeActivity stays the current
 * screen throughout. Each jump is followed straight away by opened, which takes the next started
 * intent from that activity's shadow. The calls must therefore alternate, one jump and then one
 * check. Extras are matched by value, not by key name, so the test does not fix the key names the
 * navigator uses.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youdao.sdk.app.Language;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.activity.RechargeActivity;
import com.zenletec.wd.collect.activity.CollectActivity;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RefundBean;
import com.zenletec.wd.common.util.IJump;
import com.zenletec.wd.home.activity.RecordInfoActivity;
import com.zenletec.wd.home.activity.TranslateRecordActivity;
import com.zenletec.wd.img.activity.ImgTranslateActivity;
import com.zenletec.wd.img.activity.PhotoActivity;
import com.zenletec.wd.main.activity.MainActivity;
import com.zenletec.wd.main.activity.RechargeSuccessActivity;
import com.zenletec.wd.main.activity.UserPolicyActivity;
import com.zenletec.wd.me.activity.AboutMeActivity;
import com.zenletec.wd.me.activity.RefundActivity;
import com.zenletec.wd.me.activity.RefundListActivity;
import com.zenletec.wd.text.activity.PreViewTextActivity;
import com.zenletec.wd.text.activity.TextTranslateActivity;
import com.zenletec.wd.voice.activity.ConcurrentTranslateActivity;
import com.zenletec.wd.voice.activity.VoiceTranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.core.AnalyticsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class NavigatorImplTest {

    /**
     * The activity whose shadow records the started intents; it is set at the start of the test,
     * before any jump.
     */
    private Activity current;

    /**
     * Asserts that the next started intent targets the given class and that each given value
     * equals some extra in it. A missing intent would fail with a NullPointerException rather than
     * an assertion.
     */
    private void opened(Class<?> screen, Object... extras) {
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getExtras();
        for (Object extra : extras) {
            // anyMatch over all keys means one extra can satisfy several expected values. Values
            // are compared with equals, so a byte array only matches the very same array object.
            assertTrue(screen + " " + extra, bundle.keySet().stream().anyMatch(key -> extra.equals(bundle.get(key))));
        }
    }

    @Test
    public void eachJumpOpensItsScreenFromTheCurrentOne() {
        current = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        IJump jump = AnalyticsManager.getManager().getJumpHandler();
        // These beans only act as values to look for among the extras.
        RecordBean record = new RecordBean("你好", "hello", "", 1, 7L);
        RefundBean refund = new RefundBean("WD17000000000001", "19.90", 1);
        byte[] photo = {1, 2, 3};

        jump.gotoAboutMe();
        opened(AboutMeActivity.class);
        jump.gotoCollect();
        opened(CollectActivity.class);
        jump.gotoImgTraslate("menu_photo");
        opened(ImgTranslateActivity.class, "menu_photo");
        jump.gotoMain();
        opened(MainActivity.class);
        // Both languages, the photo bytes and the scene text must all appear among the
        // PhotoActivity extras.
        jump.gotoPhotoActivity(photo, Language.CHINESE, Language.ENGLISH, "菜单");
        opened(PhotoActivity.class, photo, Language.CHINESE, Language.ENGLISH, "菜单");
        jump.gotoPreviewText(record);
        opened(PreViewTextActivity.class, record);
        jump.gotoRecharge("vip_entry_3");
        opened(RechargeActivity.class, "vip_entry_3");
        jump.gotoRechargeSuccess();
        opened(RechargeSuccessActivity.class);
        jump.gotoRecordList();
        opened(TranslateRecordActivity.class);
        jump.gotoRefund(refund);
        // The refund bean itself must be carried in the RefundActivity intent.
        opened(RefundActivity.class, refund);
        jump.gotoRefundList();
        opened(RefundListActivity.class);
        jump.gotoTextTraslate("menu_text");
        opened(TextTranslateActivity.class, "menu_text");
        jump.gotoTranslateInfo(record);
        opened(RecordInfoActivity.class, record);
        // The int argument is expected back as the string "2", so the policy type travels as text
        // in the intent.
        jump.gotoUserPolicy(2);
        opened(UserPolicyActivity.class, "2");
        jump.gotoVoiceActivity("menu_voice");
        opened(VoiceTranslateActivity.class, "menu_voice");
        jump.gotoVoiceConcurrentActivity("menu_sim_tra");
        opened(ConcurrentTranslateActivity.class, "menu_sim_tra");
    }
}
