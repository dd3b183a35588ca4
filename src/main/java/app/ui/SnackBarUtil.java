/*
 * Shows Material snackbars on the current activity one at a time, through a FIFO queue and a
 * main-thread Handler. The public show methods build a SnackBarMessage and call scheduleSnackBar,
 * which drops duplicates unless forced and posts displayNext at a delay that spaces messages by
 * their duration. displayNext shows the queue head through showSnackBarNow and createSnackBar,
 * then posts removeFromQueue to pop it. The queue, the start time and the display index are shared
 * by these steps. The buildSnackBar methods skip the queue and return an unshown, styled snackbar
 * to the caller.
 */
package app.ui;

import app.base.BaseApplication;
import app.logging.NciLog;

import app.style.SnackBarStyle;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.valmedex.service.nci.garritix.NCIApplication;

public class SnackBarUtil {
  /**
   * Resource IDs that styleSnackBar uses when a SnackBarStyle leaves the background or text color
   * unset.
   */
  private static final int defaultBackground = resources.R.color.snackbar_background;
  private static final int defaultTextColor = resources.R.color.snackbar_text;
  private static SnackBarUtil instance = null;
  /**
   * Time the current run of queued messages began. It is reset together with displayIndex whenever
   * a message is scheduled onto an empty queue, and it is used to compute each posted delay.
   */
  private long startTime;
  private ConcurrentLinkedQueue<SnackBarMessage> snackBarQueue =
      new ConcurrentLinkedQueue<>();
  /**
   * Created lazily on the first schedule and bound to the main looper, so displayNext and
   * removeFromQueue run on the UI thread.
   */
  private Handler mainHandler = null;
  /**
   * Count of messages scheduled since the queue was last empty; the n-th one is placed n-1 slots
   * after startTime.
   */
  private int displayIndex = 0;

  private SnackBarUtil() {}

  private void showSnackBarNow(
      Boolean isProfane,
      Boolean isError,
      SnackBarStyle colorSet,
      String messageString,
      String actionText,
      View.OnClickListener actionListener,
      Boolean displayLong,
      Boolean styled) {
    NciLog.error("SnackBarUtil", "Inside showSnackBarNow()");
    // Nothing is shown while the analytics tracker reports no connection, but the message still
    // leaves the queue through removeFromQueue.
    if (NCIApplication.getInstance().getAnalyticsTracker().isConnected()) {
      Snackbar snackBar =
          createSnackBar(
              isProfane, isError, colorSet, messageString, actionText, actionListener, displayLong,
              styled);
      NciLog.error("SnackBarUtil", "getConnectivityMonitor().isConnected() true");
      if (snackBar != null) {
        NciLog.error("SnackBarUtil", "Snack not null : Show snack bar with : " + messageString);
        snackBar.show();
      }
    }
  }

  private void styleSnackBar(
      Boolean isProfane,
      Boolean isError,
      SnackBarStyle colorSet,
      Context context,
      View snackBarView,
      TextView textView,
      Snackbar snackBar) {
    // Without a SnackBarStyle, colors come from the flags. An error takes precedence over
    // isProfane for the background, isProfane true picks the highlight color, and a null isProfane
    // sets the plain background as a color instead of a resource. The text changes to the
    // alternate color only for errors.
    if (colorSet == null) {
      if (isError != null && isError.booleanValue()) {
        snackBarView.setBackgroundResource(resources.R.drawable.snackbar_background_error);
      } else if (isProfane != null) {
        snackBarView.setBackgroundResource(
            isProfane.booleanValue() ? resources.R.color.snackbar_background_highlight : resources.R.color.snackbar_background);
      } else {
        snackBarView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, resources.R.color.snackbar_background));
      }
      if (isError == null || !isError.booleanValue()) {
        textView.setTextColor(
            androidx.core.content.ContextCompat.getColor(context, resources.R.color.snackbar_text));
      } else {
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, resources.R.color.snackbar_text_alt));
      }
      if (snackBar != null) {
        snackBar.setActionTextColor(
            androidx.core.content.ContextCompat.getColor(
                context, resources.R.color.snackbar_text));
      }
      return;
    }
    // Integer.MIN_VALUE marks a style field as unset. The base background is applied first, then
    // the foreground drawable, and then backgroundRes or defaultBackground replaces the
    // background.
    if (colorSet.getBaseBackgroundRes() != Integer.MIN_VALUE) {
      snackBarView.setBackgroundResource(colorSet.getBaseBackgroundRes());
    }
    if (colorSet.getForegroundRes() != Integer.MIN_VALUE) {
      Drawable drawable =
          androidx.core.content.ContextCompat.getDrawable(
              snackBarView.getContext(), colorSet.getForegroundRes());
      if (drawable != null) {
        snackBarView.setForeground(drawable);
      }
    }
    if (colorSet.getBackgroundRes() != Integer.MIN_VALUE) {
      snackBarView.setBackgroundResource(colorSet.getBackgroundRes());
    } else {
      snackBarView.setBackgroundResource(defaultBackground);
    }
    // In every branch, the action text takes the same color as the message text.
    if (colorSet.getTextColorRes() != Integer.MIN_VALUE) {
      textView.setTextColor(
          androidx.core.content.ContextCompat.getColor(context, colorSet.getTextColorRes()));
      if (snackBar != null) {
        snackBar.setActionTextColor(
            androidx.core.content.ContextCompat.getColor(
                context, colorSet.getTextColorRes()));
      }
      return;
    }
    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, defaultTextColor));
    if (snackBar != null) {
      snackBar.setActionTextColor(
          androidx.core.content.ContextCompat.getColor(context, defaultTextColor));
    }
  }

  private Snackbar createSnackBar(
      Boolean isProfane,
      Boolean isError,
      SnackBarStyle colorSet,
      String messageString,
      String actionText,
      View.OnClickListener actionListener,
      Boolean displayLong,
      Boolean styled) {
    Snackbar snackBar;
    // Returns null when no activity is current or no view can host the snackbar, and
    // showSnackBarNow then shows nothing.
    Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();
    NciLog.error("SnackBarUtil", "Inside createSnackBar()");
    NciLog.error("SnackBarUtil", "CurrentActivity : " + currentActivity);
    if (currentActivity != null) {
      NciLog.error(
          "SnackBarUtil", "CurrentActivity not null : " + currentActivity.getLocalClassName());
      Window window = currentActivity.getWindow();
      NciLog.error("SnackBarUtil", "activity.getWindow() : " + window);
      View anchorView;
      // The anchor view is looked up only below API level 35 (VANILLA_ICE_CREAM); from that level
      // on, the first child of the content view hosts the snackbar.
      if (window != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        NciLog.error("SnackBarUtil", "window not null");
        anchorView = window.findViewById(resources.R.id.snackbar_anchor);
      } else {
        anchorView = null;
      }
      NciLog.error("SnackBarUtil", "snackBarAnchor : " + ((Object) null));
      NciLog.error(
          "SnackBarUtil",
          "snackBarAnchor is null : " + (anchorView == null));
      if (anchorView != null) {
        NciLog.error("SnackBarUtil", "snackBarAnchor not null");
        // displayLong chooses 8000 ms over 5000 ms, and scheduleSnackBar uses the same values for
        // spacing.
        int duration = displayLong.booleanValue() ? 8000 : 5000;
        snackBar = Snackbar.make(anchorView, messageString, duration);
        // Anchoring draws the snackbar above the anchor view instead of at the bottom edge.
        snackBar.setAnchorView(anchorView);
        NciLog.error("SnackBarUtil", "snackBar created");
      } else {
        NciLog.error("SnackBarUtil", "snackBarAnchor is null");
        View childAt =
            ((ViewGroup) currentActivity.findViewById(android.R.id.content)).getChildAt(0);
        NciLog.error(
            "SnackBarUtil",
            "snackBarAnchor is null : " + (childAt == null));
        if (childAt != null) {
          NciLog.error("SnackBarUtil", "snackBarAnchor not null");
          int duration = displayLong.booleanValue() ? 8000 : 5000;
          snackBar = Snackbar.make(childAt, messageString, duration);
          NciLog.error("SnackBarUtil", "snackBar created");
        } else {
          snackBar = null;
        }
      }
      NciLog.error(
          "SnackBarUtil",
          "snackbar is null : " + (snackBar == null));
      if (snackBar != null) {
        NciLog.error("SnackBarUtil", "snackbar is not null");
        View snackBarLayout = snackBar.getView();
        TextView textView = snackBarLayout.findViewById(R.id.snackbar_text);
        // Long messages are cut off after three lines.
        textView.setMaxLines(3);
        Context context = snackBarLayout.getContext();
        // Both scheduling paths pass styled as TRUE, so queued messages go through styleSnackBar,
        // and applyDefaultStyle serves only a false value.
        if (styled.booleanValue()) {
          styleSnackBar(
              isProfane, isError, colorSet, context, snackBarLayout, textView, snackBar);
        } else {
          applyDefaultStyle(context, snackBarLayout, textView);
        }
        // An action button is added only when both its text and its listener are given.
        if (actionText != null && actionListener != null) {
          snackBar.setAction(actionText, actionListener);
        }
      }
    } else {
      snackBar = null;
    }
    NciLog.error("SnackBarUtil", "return snackbar : " + snackBar);
    return snackBar;
  }

  /**
   * ignoreEnabled both lengthens the display to 8000 ms and, through forceShow, bypasses the
   * duplicate check.
   */
  private void enqueueSnackBar(
      Boolean isProfane,
      Boolean isError,
      SnackBarStyle colorSet,
      String messageString,
      String actionText,
      View.OnClickListener actionListener,
      Boolean ignoreEnabled) {
    SnackBarMessage snackBarMessage =
        new SnackBarMessage(
            isProfane, isError, colorSet, messageString, actionText, actionListener, ignoreEnabled);
    scheduleSnackBar(snackBarMessage, Boolean.valueOf(Boolean.TRUE.equals(ignoreEnabled)), Boolean.TRUE);
  }

  /**
   * Works like enqueueSnackBar but always uses the long duration; the message still goes to the
   * tail of the queue.
   */
  private void enqueuePrioritySnackBar(
      Boolean isProfane,
      Boolean isError,
      SnackBarStyle colorSet,
      String messageString,
      String actionText,
      View.OnClickListener actionListener,
      Boolean ignoreEnabled) {
    SnackBarMessage snackBarMessage =
        new SnackBarMessage(
            isProfane, isError, colorSet, messageString, actionText, actionListener, ignoreEnabled);
    scheduleSnackBar(snackBarMessage, Boolean.TRUE, Boolean.TRUE);
  }

  /**
   * Lazily creates the single instance. The static synchronized method and the class block lock
   * the same monitor, so creation happens once.
   */
  public static synchronized SnackBarUtil getInstance() {
    SnackBarUtil snackBarUtil;
    synchronized (SnackBarUtil.class) {
      if (instance == null) {
        instance = new SnackBarUtil();
      }
      snackBarUtil = instance;
    }
    return snackBarUtil;
  }

  /**
   * Data for one queued message; isProfane is kept as dropIfQueued and ignoreEnabled as forceShow.
   */
  private class SnackBarMessage {
    View.OnClickListener actionListener;
    Boolean dropIfQueued;
    Boolean forceShow;
    SnackBarStyle colorSet;
    String text;
    String actionText;
    Boolean isError;

    SnackBarMessage(
        Boolean isProfane,
        Boolean isError,
        SnackBarStyle colorSet,
        String messageString,
        String actionText,
        View.OnClickListener actionListener,
        Boolean ignoreEnabled) {
      this.dropIfQueued = isProfane;
      this.isError = isError;
      this.colorSet = colorSet;
      this.text = messageString;
      this.actionText = actionText;
      this.actionListener = actionListener;
      this.forceShow = ignoreEnabled;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      SnackBarMessage snackBarMessage = (SnackBarMessage) obj;
      if (Objects.equals(this.dropIfQueued, snackBarMessage.dropIfQueued)
          && this.text.equals(snackBarMessage.text)) {
        return Objects.equals(this.actionText, snackBarMessage.actionText);
      }
      return false;
    }
  }

  private void scheduleSnackBar(
      SnackBarMessage snackBarMessage, Boolean displayLong, Boolean styled) {
    // Example with a duration of 5000 ms: the first message on an empty queue gets displayIndex 1
    // and a delay of about 500 ms. A second message scheduled 1000 ms later gets (2-1)*5000 - 1000
    // + 500 = 4500 ms, so it appears about 5500 ms after startTime.
    final int duration = displayLong.booleanValue() ? 8000 : 5000;
    if (this.mainHandler == null) {
      this.mainHandler = new Handler(Looper.getMainLooper());
    }
    // An empty queue starts a new run, so delays are counted from now instead of from an older
    // batch.
    if (this.snackBarQueue.size() == 0) {
      this.startTime = System.currentTimeMillis();
      this.displayIndex = 0;
    }
    if (shouldEnqueue(snackBarMessage)) {
      this.displayIndex++;
      long currentTimeMillis = System.currentTimeMillis();
      // The message joins the queue before its display is posted; a rejected duplicate is neither
      // queued nor counted in displayIndex.
      this.snackBarQueue.add(snackBarMessage);
      // Each queued message is shown one slot of duration milliseconds after the previous one
      this.mainHandler.postDelayed(
          () -> displayNext(displayLong, styled, snackBarMessage, duration),
          ((long) (this.displayIndex - 1) * duration) - (currentTimeMillis - this.startTime) + 500);
      NciLog.error(
          "SnackBarUtil",
          "next snack["
              + this.snackBarQueue.size()
              + "] el["
              + this.displayIndex
              + "] will be in : "
              + (((long) (this.displayIndex - 1) * duration) - (currentTimeMillis - this.startTime))
              + "And display :"
              + snackBarMessage.text);
    }
  }

  private boolean shouldEnqueue(SnackBarMessage snackBarMessage) {
    // forceShow skips the duplicate check. Otherwise, whatever dropIfQueued holds, a message equal
    // to one already queued is rejected.
    Boolean forceShow = snackBarMessage.forceShow;
    if (forceShow != null && forceShow.booleanValue()) {
      return true;
    }
    Boolean dropIfQueued = snackBarMessage.dropIfQueued;
    if (dropIfQueued != null && dropIfQueued.booleanValue()) {
      return !this.snackBarQueue.contains(snackBarMessage);
    }
    return !this.snackBarQueue.contains(snackBarMessage);
  }

  private void removeFromQueue(SnackBarMessage snackBarMessage) {
    NciLog.error(
        "SnackBarUtil", "Inside mainHandler run() to remove message from fifoSnackBarList");
    NciLog.error("SnackBarUtil", "fifoSnackBarList.isEmpty() : " + this.snackBarQueue.isEmpty());
    // Removes whatever is at the head of the queue, not a specific message, and uses the argument
    // only for logging. An empty queue, such as after clearQueue, is left alone.
    if (this.snackBarQueue.isEmpty()) {
      return;
    }
    NciLog.error(
        "SnackBarUtil", "fifoSnackBarList before remove : " + snackBarMessage.text);
    NciLog.error(
        "SnackBarUtil", "fifoSnackBarList.remove() : " + this.snackBarQueue.peek());
    this.snackBarQueue.remove();
    NciLog.error("SnackBarUtil", "fifoSnackBarList items:" + this.snackBarQueue);
  }

  private void displayNext(
      Boolean displayLong, Boolean styled, SnackBarMessage snackBarMessage, int messageDuration) {
    NciLog.error("SnackBarUtil", "Inside mainHandler run() to display snack bar");
    NciLog.error("SnackBarUtil", "fifoSnackBarList.size() :" + this.snackBarQueue.size());
    NciLog.error("SnackBarUtil", "fifoSnackBarList items:" + this.snackBarQueue);
    // Shows the current head of the queue instead of the message this call was posted for; the two
    // coincide when messages leave in the order they arrived. The displayLong and styled arguments
    // come from the posted message.
    SnackBarMessage head = this.snackBarQueue.peek();
    NciLog.error("SnackBarUtil", "fifoSnackBarList.peek() : " + this.snackBarQueue.peek());
    if (head != null) {
      NciLog.error("SnackBarUtil", "MessageParameter param not null");
      NciLog.error("SnackBarUtil", "Start Displaying :" + head.text);
      showSnackBarNow(
          head.dropIfQueued,
          head.isError,
          head.colorSet,
          head.text,
          head.actionText,
          head.actionListener,
          displayLong,
          styled);
      // The head is popped 2000 ms before its display time ends, which is 3000 ms after showing
      // for a 5000 ms message, while the Snackbar itself stays up for its full duration.
      this.mainHandler.postDelayed(
          () -> removeFromQueue(snackBarMessage), messageDuration - 2000L);
    }
  }

  /**
   * Plain look that createSnackBar uses when styled is false.
   */
  private void applyDefaultStyle(Context context, View snackBarView, TextView textView) {
    snackBarView.setBackgroundColor(
        androidx.core.content.ContextCompat.getColor(
            context, resources.R.color.snackbar_background_plain));
    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, resources.R.color.snackbar_text_alt));
  }

  /**
   * A null flag routes to showSimpleMessage. Both branches end in showWithAction and differ only
   * in whether isProfane is null.
   */
  public void showMessage(Boolean isProfane, String messageString) {
    if (isProfane == null) {
      showSimpleMessage(messageString);
    } else {
      showTextMessage(isProfane.booleanValue(), messageString);
    }
  }

  public void showMessageNoFlag(String messageString) {
    showMessage(null, messageString);
  }

  public void clearQueue() {
    // displayNext and removeFromQueue callbacks that are already posted stay posted. They find an
    // empty queue and show or remove nothing unless new messages arrive first.
    this.snackBarQueue.clear();
  }

  /**
   * Builds a snackbar but neither shows nor queues it; the caller calls show. It picks its host
   * view the same way createSnackBar does and always styles by the flags, because colorSet is
   * null. Returns null when there is no current activity or host view.
   */
  public Snackbar buildSnackBar(
      Boolean isProfane, Boolean isError, String messageString, int duration) {
    Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();
    Snackbar snackBar = null;
    if (currentActivity != null) {
      Window window = currentActivity.getWindow();
      View anchorView =
          (window == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
              ? null
              : window.findViewById(resources.R.id.snackbar_anchor);
      if (anchorView != null) {
        snackBar = Snackbar.make(anchorView, messageString, duration);
        snackBar.setAnchorView(anchorView);
      } else {
        View childAt =
            ((ViewGroup) currentActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (childAt != null) {
          snackBar = Snackbar.make(childAt, messageString, duration);
        }
      }
      if (snackBar != null) {
        View snackBarLayout = snackBar.getView();
        TextView textView = snackBarLayout.findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);
        styleSnackBar(
            isProfane, isError, null, snackBarLayout.getContext(), snackBarLayout, textView,
            snackBar);
      }
    }
    return snackBar;
  }

  public Snackbar buildShortSnackBar(Boolean isProfane, String messageString) {
    // Snackbar.make takes the duration in milliseconds: 5000 here, and 8000 in buildLongSnackBar.
    return buildSnackBar(isProfane, null, messageString, 5000);
  }

  public Snackbar buildLongSnackBar(Boolean isProfane, String messageString) {
    return buildSnackBar(isProfane, null, messageString, 8000);
  }

  public void showResActionSnackBar(
      Boolean isProfane, int textRes, int actionRes, View.OnClickListener actionListener) {
    enqueueSnackBar(
        isProfane,
        null,
        null,
        NCIApplication.getStringResource(textRes),
        NCIApplication.getStringResource(actionRes),
        actionListener,
        null);
  }

  public void showWithAction(
      Boolean isProfane, String messageString, String actionText, View.OnClickListener actionListener) {
    enqueueSnackBar(
        isProfane, null, null, messageString, actionText, actionListener, null);
  }

  public void showSimpleMessage(String messageString) {
    showWithAction(null, messageString, null, null);
  }

  /**
   * isProfane is FALSE here, so the message counts as a duplicate only of another message with the
   * same text whose flag is also FALSE.
   */
  public void showStyled(String messageString, SnackBarStyle colorSet) {
    enqueueSnackBar(
        Boolean.FALSE,
        null,
        colorSet,
        messageString,
        null,
        null,
        null);
  }

  public void showResMessage(boolean isProfane, int textRes) {
    showWithAction(
        isProfane, NCIApplication.getStringResource(textRes), null, null);
  }

  public void showTextMessage(boolean isProfane, String messageString) {
    showWithAction(isProfane, messageString, null, null);
  }

  /**
   * Passing TRUE as ignoreEnabled makes this message long and exempts it from the duplicate check.
   */
  public void showLongRes(boolean isProfane, int textRes) {
    enqueueSnackBar(
        isProfane,
        null,
        null,
        NCIApplication.getStringResource(textRes),
        null,
        null,
        Boolean.TRUE);
  }

  public void showLong(boolean isProfane, String messageString) {
    enqueueSnackBar(
        isProfane, null, null, messageString, null, null, Boolean.TRUE);
  }

  public void showLongResStyled(boolean isProfane, boolean isError, int textRes) {
    enqueueSnackBar(
        isProfane,
        isError,
        null,
        NCIApplication.getStringResource(textRes),
        null,
        null,
        Boolean.TRUE);
  }

  /**
   * Gives the same result as showLongRes. The priority path also forces the long duration, and
   * TRUE for ignoreEnabled forces the message past the duplicate check, so it queues at the tail
   * like any other message.
   */
  public void showLongPriorityRes(boolean isProfane, int textRes) {
    enqueuePrioritySnackBar(
        isProfane,
        null,
        null,
        NCIApplication.getStringResource(textRes),
        null,
        null,
        Boolean.TRUE);
  }
}
