/*
 * Static helpers. One checks for the value 1, and one looks up an AnalyticsEvent annotation on a
 * reflected method. Another either shows a freeze message or dialog or runs an action, and the
 * last turns HTML into styled text.
 */
package app.charger.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import analytics3.AnalyticsEvent;

import app.freeze.FreezeState;

import resources.R;

import app.ui.SnackBarUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.valmedex.service.core.view.BaseActivity;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class UtilsKt {
   public static final boolean isTypeOne(int value) {
      return value == 1;
   }

   @Nullable
   public static final AnalyticsEvent findFirstAnnotation(@NotNull Method method) {
      Intrinsics.checkNotNullParameter(method, "<this>");
      // Only annotations retained at runtime are visible here. The first AnalyticsEvent in the
      // returned array wins, and null means none was found.
      Annotation[] annotations = method.getAnnotations();
      Intrinsics.checkNotNullExpressionValue(annotations, "getAnnotations(...)");
      Annotation found = null;
      int index = 0;

      for(int length = annotations.length; index < length; ++index) {
         Annotation annotation = annotations[index];
         if (annotation instanceof AnalyticsEvent) {
            found = annotation;
            break;
         }
      }

      return found instanceof AnalyticsEvent ? (AnalyticsEvent)found : null;
   }

   public static final void showFreezeDialogOrRun(@NotNull BaseActivity activity, @Nullable FreezeState freezeState, @NotNull Function0 onResponse) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      Intrinsics.checkNotNullParameter(onResponse, "onResponse");
      // Exactly one branch runs. Unfrozen shows a long snackbar with the freeze message and skips
      // onResponse. AppFreeze shows a dialog with the state's own title and message and also skips
      // it. A null or any other state runs onResponse.
      if (freezeState instanceof FreezeState.Unfrozen) {
         SnackBarUtil.getInstance().showLongRes(false, R.string.freeze_state_message);
      } else if (freezeState instanceof FreezeState.AppFreeze) {
         String freezeTitle = ((FreezeState.AppFreeze)freezeState).getTitle();
         String freezeMessage = ((FreezeState.AppFreeze)freezeState).getMessage();
         activity.displayFreezeDialog(freezeTitle, freezeMessage);
      } else {
         onResponse.invoke();
      }

   }

   @NotNull
   public static final CharSequence fromHtmlText(@NotNull String html) {
      Intrinsics.checkNotNullParameter(html, "<this>");
      // Legacy mode separates block-level elements such as paragraphs with blank lines.
      Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
      Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(...)");
      return spanned;
   }
}
