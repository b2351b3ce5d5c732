/*
 * Exercises the text translation screen and supplies helpers that the voice tests share: user
 * setup through Records, polling for started screens, picking a row in the language dialog, and
 * reading the clipboard. A translation is only made for a VIP user. The translated helper waits
 * until the presenter's record id leaves -1, which the tests treat as the sign that a result was
 * saved. The tests then cover the VIP redirect, the result panel, history and favourites in
 * Records, copy, preview, clear, input limits, and the language pickers.
 */
package com.zenletec.wd.text;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.Records;
import com.zenletec.wd.activity.RechargeActivity;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.text.activity.PreViewTextActivity;
import com.zenletec.wd.text.activity.TextTranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.language.LanguageDialog;
import audio.AudioManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class TextTranslateActivityTest {

    /** A newly registered user of the app; a VIP one has bought VIP through the app's own path. */
    public static void newUser(boolean vip) {
        Records.newUser();
        // Without the purchase the user stays non-VIP, which the redirect tests rely on.
        if (vip) {
            Records.buyVip();
        }
    }

    public static Intent nextStarted(FragmentActivity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity pops the intent, so the polled result is kept in a one-slot array
        // that the lambda can write to; a null result means nothing has started yet, and polling
        // goes on.
        AppRunner.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next screen the activity starts and checks it is the VIP page opened from from. */
    public static void assertVipPageFrom(FragmentActivity activity, String from) {
        Intent vip = nextStarted(activity);
        assertEquals(RechargeActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(from, vip.getStringExtra(RechargeActivity.EXTRA_FROM_KEY));
    }

    /** Taps the row at position in the language dialog the screen shows. */
    public static void pickLanguage(FragmentActivity activity, int position) {
        // These always-true awaits are there for the waiting AppRunner.await does, not for their
        // condition: the dialog must be on screen before its rows are searched, and the pick must
        // be applied before callers read the labels.
        AppRunner.await(() -> true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a visible LanguageDialog is tapped, so an earlier dialog still held by the
            // fragment manager but not visible is skipped.
            if (f instanceof LanguageDialog && f.isVisible()) {
                ((LanguageDialog) f).recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
        }
        AppRunner.await(() -> true);
    }

    /**
     * Reads the first item of the primary clip as text, so a copy must already have happened.
     */
    public static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private TextTranslateActivity translated(String input) {
        newUser(true);
        TextTranslateActivity activity = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_from)).setText(input);
        activity.findViewById(R.id.tv_translate).performClick();
        // The presenter's record id is -1 while no record exists, as the clear test confirms.
        AppRunner.await(() -> activity.getPresenter().getRecordId() != -1);
        return activity;
    }

    @Test
    public void nonVipTranslateOpensVipPage() {
        newUser(false);
        TextTranslateActivity activity = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_from)).setText("你好");
        activity.findViewById(R.id.tv_translate).performClick();

        // A non-VIP tap starts the VIP page tagged "text_pay_int" instead of translating, leaving
        // the input editable and the result panel hidden.
        assertVipPageFrom(activity, "text_pay_int");
        assertTrue(activity.findViewById(R.id.et_from).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_translate_to).getVisibility());
    }

    @Test
    public void vipTranslationIsShownReadAndSavedInHistory() {
        // Gives every clip an 800 ms duration for the read-aloud that starts after translating.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        TextTranslateActivity activity = translated("早上好");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_translate_to).getVisibility());
        // The expected result is the input prefixed with the English tag, and the channel labels
        // show Chinese to English.
        assertEquals("[en] 早上好", text(activity.getWindow().getDecorView(), R.id.et_to));
        assertEquals("中文", text(activity.getWindow().getDecorView(), R.id.tv_channel_from));
        assertEquals("英语", text(activity.getWindow().getDecorView(), R.id.tv_channel_to));
        // The newest record is first in history; its id must match the presenter's, and the
        // player's path must be that record's audio.
        RecordBean record = Records.history().get(0);
        assertEquals(activity.getPresenter().getRecordId(), record.getId());
        assertEquals("早上好", record.getOriginalText());
        assertEquals("[en] 早上好", record.getTranslatedText());
        assertTrue(AudioManager.getInstance().isPlaying());
        assertEquals(record.getContentUrl(), AudioManager.getInstance().player.path);
    }

    @Test
    public void favouriteAndUnfavouriteMarkTheSavedRecord() {
        TextTranslateActivity activity = translated("谢谢");
        View like = activity.findViewById(R.id.iv_like);

        // Favouriting toggles the icon's selected state after the click, so the state is polled
        // before the toast is read.
        like.performClick();
        AppRunner.await(like::isSelected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("谢谢", Records.marked().get(0).getOriginalText());

        like.performClick();
        AppRunner.await(() -> !like.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Removing the favourite empties the marked list but keeps the single history entry.
        assertTrue(Records.marked().isEmpty());
        assertEquals(1, Records.history().size());
    }

    @Test
    public void copyPreviewAndClearTheResult() {
        TextTranslateActivity activity = translated("再见");

        activity.findViewById(R.id.iv_copy).performClick();
        assertEquals("[en] 再见", clipboard(activity));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_preview).performClick();
        Intent preview = nextStarted(activity);
        assertEquals(PreViewTextActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the record as a parcelable extra with the same id and translated
        // text.
        RecordBean shown = preview.getParcelableExtra(PreViewTextActivity.EXTRA_RECORD);
        assertEquals("[en] 再见", shown.getTranslatedText());
        assertEquals(activity.getPresenter().getRecordId(), shown.getId());

        // Clearing the result resets the screen to its state before translating: empty and
        // editable input, hidden result, visible translate button, and record id back to -1.
        activity.findViewById(R.id.tv_clear_to).performClick();
        EditText input = activity.findViewById(R.id.et_from);
        assertEquals("", input.getText().toString());
        assertTrue(input.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_translate_to).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_translate).getVisibility());
        assertEquals(-1, activity.getPresenter().getRecordId());
    }

    @Test
    public void failedTranslationGivesTheInputBack() {
        newUser(true);
        TextTranslateActivity activity = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_from);
        // Whitespace-only input does not get the empty-input toast; it ends in the error toast
        // awaited below, and the input is editable again.
        input.setText("   ");
        activity.findViewById(R.id.tv_translate).performClick();

        AppRunner.await(() -> "缺少必填的参数".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(input.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_translate_to).getVisibility());
    }

    @Test
    public void inputRules() {
        TextTranslateActivity activity = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_from);

        // An empty input is refused with a toast when translate is tapped.
        activity.findViewById(R.id.tv_translate).performClick();
        assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());

        // 2100 characters are cut to the 2000-character limit, and the limit toast is shown.
        input.setText(String.join("", Collections.nCopies(2100, "字")));
        assertEquals(2000, input.length());
        assertEquals("最多输入2000字", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, input.length());
    }

    @Test
    public void languagesArePickedAndSwappedAndMustDiffer() {
        TextTranslateActivity activity = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        activity.findViewById(R.id.rl_from).performClick();
        // Position 3 in the language dialog is Japanese; the exchange then moves it to the target
        // and English to the source.
        pickLanguage(activity, 3);
        assertEquals("日语", text(root, R.id.tv_from));
        activity.findViewById(R.id.rl_exchange).performClick();
        assertEquals("英语", text(root, R.id.tv_from));
        assertEquals("日语", text(root, R.id.tv_to));

        activity.findViewById(R.id.rl_to).performClick();
        // Position 1 is English, so picking it as the target makes both sides English; translating
        // is refused with the same-language toast and the input stays editable.
        pickLanguage(activity, 1);
        assertEquals("英语", text(root, R.id.tv_to));
        ((EditText) activity.findViewById(R.id.et_from)).setText("hello");
        activity.findViewById(R.id.tv_translate).performClick();
        assertEquals("源语言和目标语言不能相同", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.et_from).isEnabled());
    }
}
