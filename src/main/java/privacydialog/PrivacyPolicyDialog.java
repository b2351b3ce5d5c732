/*
 * Shows a privacy-policy dialog whose text holds two clickable policy links, plus two buttons that
 * report the user's choice. initView looks up the text and button views, setupListeners wires the
 * buttons, and onShowDialog builds the linked text; the later steps check each view for null, so
 * they still run if a lookup found nothing. Confirm passes 0 and cancel passes 1 to the callback
 * given to setPrivacyPolicyCallback, which must be set before either button is pressed.
 */
package privacydialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.main.R;

import base.BaseDialog;

import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyDialog extends BaseDialog {
  public TextView contentView;
  public AnsenTextView confirmButton;
  public AnsenTextView cancelButton;
  public Map<Integer, View> viewCache;
  public ClickableSpan userPolicySpan = new UserPolicySpan();
  public ClickableSpan servicePolicySpan = new ServicePolicySpan();
  public Function1<? super Integer, Unit> privacyPolicyCallback;

  public PrivacyPolicyDialog() {
    super();
    this.viewCache = new LinkedHashMap<>();
  }

  /**
   * Dismisses before calling back; if no callback was set, Kotlin's intrinsic throws
   * UninitializedPropertyAccessException, so the null assignment after it is never reached.
   */
  public static final void onConfirmClick(PrivacyPolicyDialog dialog, View view) {
    Tracker.onClick(view);
    Intrinsics.checkNotNullParameter(dialog, "this$0");
    dialog.dismiss();
    Function1<? super Integer, Unit> callback = dialog.privacyPolicyCallback;
    Integer clickedIndex = 0;
    if (callback == null) {
      Intrinsics.throwUninitializedPropertyAccessException("privacyPolicyCallBack");
      callback = null;
    }
    callback.invoke(clickedIndex);
  }

  /**
   * Same flow as onConfirmClick, but sends 1.
   */
  public static final void onCancelClick(PrivacyPolicyDialog dialog, View view) {
    Tracker.onClick(view);
    Intrinsics.checkNotNullParameter(dialog, "this$0");
    dialog.dismiss();
    Function1<? super Integer, Unit> callback = dialog.privacyPolicyCallback;
    Integer clickedIndex = 1;
    if (callback == null) {
      Intrinsics.throwUninitializedPropertyAccessException("privacyPolicyCallBack");
      callback = null;
    }
    callback.invoke(clickedIndex);
  }

  @Override
  public void setupListeners() {
    TextView button = this.confirmButton;
    if (button != null) {
      // The lambdas hand this dialog to the static handlers, which check it is non-null.
      button.setOnClickListener((item) -> {
        onConfirmClick(this, item);
      });
    }

    button = this.cancelButton;
    if (button != null) {
      button.setOnClickListener((item) -> {
        onCancelClick(this, item);
      });
    }

  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_privacy_policy;
  }

  @Override
  public void onShowDialog() {
    Context context = this.getContext();
    SpannableString spannableClickString = new SpannableString(context != null ? context.getString(R.string.simple_privacy_policy) : null);
    // The first pair of book-title marks becomes the user policy link, the last pair the service policy link.
    int startHighLight = spannableClickString.toString().indexOf("《");
    // The + 1 moves the exclusive end past the closing mark; in "Read 《A》 and 《B》" the first link
    // covers 5 to 8 and the second 13 to 16.
    int endHighLight = spannableClickString.toString().indexOf("》") + 1;
    // EXCLUSIVE_INCLUSIVE lets text inserted right after the closing mark join the link, while the
    // colour span excludes it.
    spannableClickString.setSpan(this.userPolicySpan, startHighLight, endHighLight, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    // The policy spans draw no link colour of their own, so this span supplies it.
    spannableClickString.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), spannableClickString.toString().indexOf("《"), spannableClickString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // With only one pair of marks, indexOf and lastIndexOf agree and both links cover the same
    // text.
    startHighLight = spannableClickString.toString().lastIndexOf("《");
    endHighLight = spannableClickString.toString().lastIndexOf("》") + 1;
    spannableClickString.setSpan(this.servicePolicySpan, startHighLight, endHighLight, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableClickString.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), spannableClickString.toString().lastIndexOf("《"), spannableClickString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    TextView textView = this.contentView;
    if (textView != null) {
      // LinkMovementMethod routes touches on the text to the clickable spans.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    textView = this.contentView;
    if (textView != null) {
      textView.setText(spannableClickString);
    }

  }

  @Override
  public void initView() {
    View root = this.getContentView();
    // With no content view all three views stay null, and the later null checks skip them.
    this.contentView = root != null ? (TextView)root.findViewById(R.id.tv_content) : null;
    root = this.getContentView();
    this.confirmButton = root != null ? (AnsenTextView)root.findViewById(R.id.tv_confirm) : null;
    root = this.getContentView();
    this.cancelButton = root != null ? (AnsenTextView)root.findViewById(R.id.tv_cancel) : null;
  }

  public final void setPrivacyPolicyCallback(Function1<? super Integer, Unit> onClick) {
    // Throws on null, so this setter only ever stores a non-null callback.
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    this.privacyPolicyCallback = onClick;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViews();
  }

  @Override
  public void clearViews() {
    this.viewCache.clear();
  }
}
