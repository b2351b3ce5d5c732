/*
 * Clickable span for the second policy link: a tap calls the jump handler's gotoUserPolicy with 2,
 * and the text is drawn without an underline.
 */
package privacydialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.core.AnalyticsManager;

public final class ServicePolicySpan extends ClickableSpan {
  @Override
  public void onClick(View widget) {
    Intrinsics.checkNotNullParameter(widget, "widget");
    AnalyticsManager.getManager().getJumpHandler().gotoUserPolicy(2);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    Intrinsics.checkNotNullParameter(ds, "ds");
    // Not calling super also skips the default link colour, which the dialog applies separately.
    ds.setUnderlineText(false);
  }
}
