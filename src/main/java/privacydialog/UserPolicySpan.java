/*
 * Clickable span for the first policy link: a tap calls the jump handler's gotoUserPolicy with 1,
 * and the text is drawn without an underline.
 */
package privacydialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.core.AnalyticsManager;

public final class UserPolicySpan extends ClickableSpan {
  @Override
  public void onClick(View widget) {
    Intrinsics.checkNotNullParameter(widget, "widget");
    AnalyticsManager.getManager().getJumpHandler().gotoUserPolicy(1);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    Intrinsics.checkNotNullParameter(ds, "ds");
    // Not calling super also skips the default link colour, which the dialog applies separately.
    ds.setUnderlineText(false);
  }
}
