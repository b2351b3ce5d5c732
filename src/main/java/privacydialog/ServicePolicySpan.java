package privacydialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import runtime.NullChecks;

import app.core.AnalyticsManager;

/**
 * Link on the last pair of marks; passes 2 to gotoUserPolicy and draws no underline.
 */
public final class ServicePolicySpan extends ClickableSpan {
  @Override
  public void onClick(View widget) {
    NullChecks.checkParameterNotNull(widget, "widget");
    AnalyticsManager.getManager().getJumpHandler().gotoUserPolicy(2);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    NullChecks.checkParameterNotNull(ds, "ds");
    ds.setUnderlineText(false);
  }
}
