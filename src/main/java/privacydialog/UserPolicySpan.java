package privacydialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import runtime.NullChecks;

import app.core.AnalyticsManager;

/**
 * Link on the first pair of marks; passes 1 to gotoUserPolicy and draws no underline.
 */
public final class UserPolicySpan extends ClickableSpan {
  @Override
  public void onClick(View widget) {
    NullChecks.checkParameterNotNull(widget, "widget");
    AnalyticsManager.getManager().getJumpHandler().gotoUserPolicy(1);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    NullChecks.checkParameterNotNull(ds, "ds");
    ds.setUnderlineText(false);
  }
}
