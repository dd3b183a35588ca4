/*
 * Drives per-state appearance of views: configurations are registered under an integer state, and
 * applyState pushes that state's resources onto each registered view. These cover the background
 * drawable, up to four compound drawables, text, text colour, enabled and activated flags, and a
 * button background colour. Animated drawables run as a chain: a pre-animation registers
 * MainAnimCallback, whose end posts an AnimationStarter that starts the main animation, which may
 * register PreviousAnimCallback to restart itself through DrawableClearTask. Follow-ups post only
 * after onStart creates the handler, and loops stop after onStop. Positions are 0 for the
 * background and 1 to 4 for left, top, right and bottom.
 */
package app.state.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import app.logging.NciLog;
import androidx.appcompat.content.res.AppCompatResources;
import app.ui.base.BaseViewCallbacks;
import app.util.LocaleHelper;
import app.util.StringFormatter;

/**
 * Receives host lifecycle events through BaseViewCallbacks; onStart, onStop and onDestroy below
 * are the overridden hooks that manage the handler and the started flag.
 */
public class StateViewAddon extends BaseViewCallbacks {

    /**
     * Lazily created map from state to an ArrayList of configs; while it is null, applyState
     * returns at once.
     */
    private SparseArray addonsByState;
    /**
     * Last state passed to applyState, recorded only once some config has been registered; it is
     * set even when that state has no configs.
     */
    private int currentState;
    /**
     * Main-looper handler created in onStart; until then it is null and the animation callbacks
     * skip posting.
     */
    private Handler handler = null;
    /**
     * True between onStart and onStop; restart tasks check it before starting a drawable again.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    public int getCurrentState() {
        return currentState;
    }


    /**
     * Appends config to the list for state, creating the map and the list on first use. Duplicates
     * are kept: registering the same config twice under state 2 makes applyState(context, 2) apply
     * it twice, in registration order.
     */
    public void registerConfig(int state, StateViewConfig config) {
        if (addonsByState == null) {
            addonsByState = new SparseArray();
        }
        if (addonsByState.get(state) == null) {
            addonsByState.put(state, new ArrayList<StateViewConfig>());
        }
        ((ArrayList<StateViewConfig>) addonsByState.get(state)).add(config);
    }


    /**
     * Sets the background (position 0). A drawableId of 0 changes nothing. When animating, the
     * resource passed as textStyle is a pre-animation: it becomes the background, and when it ends
     * MainAnimCallback starts the main background animation; with textStyle 0 the main animation
     * starts at once. Otherwise drawableId becomes a static background. applyState passes
     * getLeftOffset, isHidden and getRightOffset.
     */
    private void applyStateDrawable(StateViewConfig config,int drawableId,boolean animating,int textStyle,View view ) {
        if(drawableId!=0) {
            Context context = config.getView().getContext();
           if(animating) {
                if(textStyle != 0) {
                   Drawable drawable = AppCompatResources.getDrawable(context, textStyle);
                   (((AppCompatImageButton) view)).setImageDrawable(null);
                   // Removing the tint lets the pre-animation show its own colours.
                   view.setBackgroundTintList(null);
                   (((AppCompatImageButton) view)).setImageDrawable(null);
                   view.setBackground(drawable);
                   if (drawable instanceof Animatable) {
                       // Registered before start so the end event cannot be missed; position 0
                       // routes the follow-up to applyBackgroundAnimation.
                       AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, new MainAnimCallback(config,0));
                       ((Animatable) drawable).start();
                   } else {
                       NciLog.error("StateViewAddon", "You are not supposed to have static PreAnim, they should be Animated");
                       applyBackgroundAnimation(config, null);
                   }
               }else{
                    applyBackgroundAnimation(config, null);
               }
            }else{
                // If there is something on the view we need to clear it before setting the background
                if(view instanceof AppCompatImageButton) {
                    (((AppCompatImageButton) view)).setImageDrawable(null);
                }else if(view instanceof AppCompatImageView){
                    ((AppCompatImageView) view).setImageDrawable(null);
                }else if(view instanceof MaterialButton){
                    ((MaterialButton) view).setBackgroundDrawable(null);
                }
                view.setBackground(AppCompatResources.getDrawable(context, drawableId));
            }
        }
    }

    /**
     * Compound-slot counterpart of applyStateDrawable for positions 1 to 4. When animating with a
     * nonzero textStyle, that pre-animation resource goes into the slot and is chained to the main
     * animation through MainAnimCallback. With textStyle 0 the main animation starts directly;
     * when not animating, drawableId goes into the slot as is.
     */
    private void applyCompoundState(StateViewConfig config,int drawableId,boolean animating,int textStyle,AnimatedCompoundsButton anim,int position) {
        if(drawableId!=0) {
            if(animating) {
                if(textStyle != 0) {
                    Drawable drawable = resolveCompoundDrawable(anim, textStyle, position);
                    if (drawable instanceof Animatable) {
                        AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, new MainAnimCallback(config, position));
                        ((Animatable) drawable).start();
                    } else {
                        applyCompoundAnimation(config, null, position);
                        NciLog.error("StateViewAddon", "You are not supposed to have a non animated drawable in preanim");
                    }
                }else{
                    applyCompoundAnimation(config, null, position);
                }
            }else{
                resolveCompoundDrawable(anim,drawableId,position);
            }
        }
    }

    /**
     * Puts the resource into the slot chosen by position (1 left, 2 top, 3 right, 4 bottom) and
     * returns what the button hands back. Any other position leaves the button untouched and
     * returns null, which callers treat as not animatable.
     */
    private Drawable resolveCompoundDrawable(AnimatedCompoundsButton anim,int drawable,int position){
        Drawable result = null;
        if(position == 1) {
            result = anim.setLeftDrawable(drawable);
        }else if(position ==2){
            result = anim.setTopDrawable(drawable);
        }else if(position == 3){
            result = anim.setRightDrawable(drawable);
        }else if(position ==4){
            result = anim.setBottomDrawable(drawable);
        }
        return result;
    }

    // Posts the main animation once the pre-animation has ended
    private class MainAnimCallback extends Animatable2Compat.AnimationCallback {

        /**
         * One-shot: it is cleared after the first post, so later end events do not start the main
         * animation again. If the handler is still null, the starter is kept and nothing is
         * posted.
         */
        private AnimationStarter starter;

        MainAnimCallback(StateViewConfig config ,int position) {
            starter = new AnimationStarter(config,position);
        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            NciLog.warn("StateViewAddon", "Launching main animation");
            if(starter!=null&& getHandler(StateViewAddon.this) !=null) {
                getHandler(StateViewAddon.this).post(starter);
                starter = null;
            }
        }

        @Override
        public void onAnimationStart(Drawable drawable) {
            super.onAnimationStart(drawable);
            NciLog.warn("StateViewAddon", "OnPreviousAnim launched");
        }

    }

    /**
     * Runs on the handler to start the main animation for one slot. The config is held weakly, so
     * a pending post does not keep it alive; if it has been collected, run does nothing.
     */
    private class AnimationStarter implements Runnable{

        WeakReference viewRef = null;
        int position;

        AnimationStarter(StateViewConfig config,int position){
            viewRef = new WeakReference(config);
            this.position = position;
        }
        @Override
        public void run(){
            StateViewConfig config = (StateViewConfig) viewRef.get();
            if (config != null) {
                applyAnimation(config, position);
            }
        }

    }

    /**
     * Restart gate: the drawable starts only while the addon is started, so a restart posted
     * before onStop becomes a no-op afterwards.
     */
    private void startIfAnimatable(Drawable drawable){
        if(started.get()&&drawable instanceof Animatable){
            ((Animatable)drawable).start();
        }
    }

    // Restarts the animation when it ends, as long as the addon is started
    private class PreviousAnimCallback extends Animatable2Compat.AnimationCallback {

        /**
         * One reusable task per callback, reposted on each cycle instead of allocating a new
         * Runnable.
         */
        private  DrawableClearTask clearTask = new DrawableClearTask();

        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            // While started, every end posts a restart, so the drawable loops. Once stopped, the
            // next end removes any pending restart and drops the task; if the addon is started
            // again, a later end event creates a fresh one.
            if(started.get()) {
                if (clearTask == null) {
                    clearTask = new DrawableClearTask();
                }
                clearTask.setDrawable(drawable);
                if (getHandler(StateViewAddon.this) != null) {
                    getHandler(StateViewAddon.this).post(clearTask);
                }
            }else{
                if (getHandler(StateViewAddon.this) != null) {
                    getHandler(StateViewAddon.this).removeCallbacks(clearTask);
                }
                clearTask = null;
            }
        }

        @Override
        public void onAnimationStart(Drawable drawable) {
            super.onAnimationStart(drawable);
        }

    }

    /**
     * Its run restarts the drawable through startIfAnimatable rather than clearing it. The
     * drawable is held weakly; a collected drawable, or a task whose drawable was never set, does
     * nothing.
     */
    private class DrawableClearTask implements Runnable{

        private WeakReference drawableRef = null;

        public void setDrawable( Drawable drawable){
            this.drawableRef = new WeakReference<>(drawable);
        }

        @Override
        public void run() {
            if(drawableRef!=null) {
                Drawable drawable = (Drawable) drawableRef.get();
                if(drawable!=null){
                    startIfAnimatable(drawable);
                }
            }
        }
    }

    /**
     * Starts the main animation in one compound slot. The slot's old callbacks are cleared and its
     * drawable stopped first, so the loop from the previous state ends. Each position reads its
     * own resource and loop flag: position 3 puts getDrawableRes() into the right slot and loops
     * only if isAnimatedBottom() is true, while position 1 uses getTextRes() with isAnimatedTop().
     */
    private void applyCompoundAnimation(StateViewConfig config,PreviousAnimCallback callback,int position){
        Drawable drawable = null;
        boolean animateOnceFinished = false;

        //Clear before applying a new one
        clearCompoundAnimation(config, position);

        if(position == 1) {
            drawable = ((AnimatedCompoundsButton) config.getView()).setLeftDrawable(config.getTextRes());
            animateOnceFinished = config.isAnimatedTop();

        }else if(position == 2){
            drawable = ((AnimatedCompoundsButton) config.getView()).setTopDrawable(config.getDrawableLeftRes());
            animateOnceFinished = config.isAnimatedRight();

        }else if(position == 3){
            drawable = ((AnimatedCompoundsButton) config.getView()).setRightDrawable(config.getDrawableRes());
            animateOnceFinished = config.isAnimatedBottom();

        }else if(position == 4){
            drawable = ((AnimatedCompoundsButton) config.getView()).setBottomDrawable(config.getCornerRadius());
            animateOnceFinished = config.isAnimatedLeft();

        }

        NciLog.warnSecondary("StateViewAddon"," The drawable is "+(drawable == null ? "null":drawable.getClass().getSimpleName()));
        // The loop callback is attached before start, so the first end already triggers a restart.
        // A null or non-animatable drawable is left in place and only logged.
        if(drawable instanceof Animatable){
            if(animateOnceFinished) {
                AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, new PreviousAnimCallback());
            }
            ((Animatable) drawable).start();
        }else{
            NciLog.error("StateViewAddon", "You are not supposed to have static vector, they should be animated");
        }
    }

    /**
     * Starts the main background animation from the resource getLeftOffset(). The old background's
     * callbacks are cleared and it is stopped first, image content is removed so it cannot cover
     * the background, and the tint is dropped. Only an activated config gets a restart callback:
     * the one passed in, or a new PreviousAnimCallback when that is null.
     */
    private void applyBackgroundAnimation(StateViewConfig config,PreviousAnimCallback callback) {
        Context context = config.getView().getContext();
        //Clear before applying a new one
        clearBackgroundAnimation(config);
        Drawable drawable = AppCompatResources.getDrawable(context, config.getLeftOffset());

        // If there is something on the view we need to clear it before setting the background
        if(config.getView() instanceof AppCompatImageButton) {
            (((AppCompatImageButton) config.getView())).setImageDrawable(null);
        }else if(config.getView() instanceof AppCompatImageView){
            ((AppCompatImageView) config.getView()).setImageDrawable(null);
        }
        config.getView().setBackground(drawable);
        // Remove any background tint
        config.getView().setBackgroundTintList(null);

        //Registering the callback is done before starting the animation.
        boolean isDrawableAnim = drawable instanceof Animatable;
        if (isDrawableAnim) {
            if(config.isActivated()){
                if (callback != null) {
                    AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, callback);
                } else {
                    AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, new PreviousAnimCallback());
                }
            }
            ((Animatable) drawable).start();
        }else{
            NciLog.error("StateViewAddon", "You are not supposed to have static Vector, they should be Animated");
        }
        if (isDrawableAnim) {
            ((Animatable) drawable).start();
        }
    }

    /**
     * Dispatch used by AnimationStarter: position 0 is the background, and any other value goes to
     * the compound slots, where only 1 to 4 set a drawable.
     */
    private void applyAnimation(StateViewConfig config, int position) {
        if(position ==0) {
            applyBackgroundAnimation(config, null);
        }else {
            applyCompoundAnimation(config, null, position);
        }
    }

    private void clearBackgroundAnimation(StateViewConfig config){
        clearAnimationCallbacks(config.getView().getBackground());
    }

    /**
     * Positions outside 1 to 4 clear nothing.
     */
    private void clearCompoundAnimation(StateViewConfig config,int position){
        if(position == 1) {
            clearAnimationCallbacks(((AnimatedCompoundsButton) config.getView()).getLeftDrawable());
        }else if(position == 2){
            clearAnimationCallbacks(((AnimatedCompoundsButton) config.getView()).getTopDrawable());
        }else if(position == 3){
            clearAnimationCallbacks(((AnimatedCompoundsButton) config.getView()).getRightDrawable());
        }else if(position == 4){
            clearAnimationCallbacks(((AnimatedCompoundsButton) config.getView()).getBottomDrawable());
        }
    }

    private void clearAnimationCallbacks(Drawable drawable){
        // Removes the registered callbacks and stops the drawable.
        NciLog.warn("StateViewAddon", "Clearing Animations CallBack");
        // Both the platform and the compat animated vector types are handled; any other drawable,
        // or null, is left alone.
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).clearAnimationCallbacks();
            ((AnimatedVectorDrawable) drawable).stop();
        } else if (drawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) drawable).clearAnimationCallbacks();
            ((AnimatedVectorDrawableCompat) drawable).stop();
        }
    }

    /**
     * Applies every config registered for state to its view, in registration order. A state with
     * no configs still becomes currentState but changes no view. For each config: the background
     * and compound slots for image and button views, then text and text colour for text views and
     * buttons, then the enabled and activated flags, then a button background colour.
     */
    public void applyState(Context context, int state) {
        if (addonsByState == null) {
            return;
        }
        currentState = state;
        ArrayList<StateViewConfig> configs = (ArrayList<StateViewConfig>) addonsByState.get(state);
        if(configs!= null)
            for (StateViewConfig config : configs) {
                // Callbacks left on the previous background are cleared before the new one is set.
                if (config.getView() instanceof AppCompatImageButton || config.getView() instanceof AppCompatImageView || config.getView() instanceof MaterialButton) {
                    clearBackgroundAnimation(config);
                    applyStateDrawable(config, config.getLeftOffset(), config.isHidden(), config.getRightOffset(), config.getView());
                    View view = config.getView();
                    // This check sits inside the image and button branch, so an
                    // AnimatedCompoundsButton has its slots updated only when it is also one of
                    // those three view types.
                    if (view instanceof AnimatedCompoundsButton) {
                        // Each slot follows the same rule: a nonzero resource clears the slot's
                        // old callbacks and applies the new state, while zero empties the slot.
                        if (config.getTextRes() != 0) {
                            clearCompoundAnimation(config, 1);
                            applyCompoundState(config, config.getTextRes(), config.isAnimating(), config.getTextStyle(),(AnimatedCompoundsButton) config.getView(), 1);
                        }else{
                            ((AnimatedCompoundsButton) view).clearLeftDrawable();
                        }
                        if (config.getDrawableLeftRes() != 0) {
                            clearCompoundAnimation(config, 2);
                            applyCompoundState(config, config.getDrawableLeftRes(), config.isVisible(), config.getBackgroundRes(),(AnimatedCompoundsButton) config.getView(), 2);
                        }else{
                            ((AnimatedCompoundsButton) view).clearTopDrawable();
                        }
                        if (config.getDrawableRes() != 0) {
                            clearCompoundAnimation(config, 3);
                            applyCompoundState(config, config.getDrawableRes(),  config.isSolid(), config.getIconTint(), (AnimatedCompoundsButton) config.getView(), 3);
                        }else{
                            ((AnimatedCompoundsButton) view).clearRightDrawable();
                        }
                        if (config.getCornerRadius() != 0) {
                            clearCompoundAnimation(config, 4);
                            applyCompoundState(config, config.getCornerRadius(), config.isRounded(), config.getGravity(), (AnimatedCompoundsButton) config.getView(), 4);
                        }else{
                            ((AnimatedCompoundsButton) view).clearBottomDrawable();
                        }

                    }
                }
                // A resource id of 0 leaves the view as it is: text is set only when
                // getBottomOffset() is nonzero, and colour only when getMinHeight() is nonzero.
                if (config.getView() instanceof TextView || config.getView() instanceof AppCompatTextView || config.getView() instanceof MaterialButton) {
                    if(config.getBottomOffset()!=0) {
                        if(config.getView() instanceof MaterialButton){
                            // Button labels are reformatted: a German locale goes through
                            // capitalize, any other through capitalizeWords.
                            if(LocaleHelper.INSTANCE.isGerman()) {
                                ((TextView) config.getView()).setText(StringFormatter.INSTANCE.capitalize(context.getString(config.getBottomOffset())));
                            }else{
                                ((TextView) config.getView()).setText(StringFormatter.INSTANCE.capitalizeWords(context.getString(config.getBottomOffset())));
                            }
                        }else {
                            ((TextView) config.getView()).setText(context.getString(config.getBottomOffset()));
                        }
                    }
                    if (config.getMinHeight() != 0) {
                        ((TextView) config.getView()).setTextColor(ContextCompat.getColor(context, config.getMinHeight()));
                    }
                }
                (config.getView()).setEnabled(config.isEnabled());
                (config.getView()).setActivated(config.isSelected());
                // Runs after the drawable step, so a nonzero getTopOffset() colour is applied on
                // top of the button's new background.
                if(config.getView() instanceof MaterialButton && config.getTopOffset()!= 0){
                    (config.getView()).setBackgroundColor(ContextCompat.getColor(context,config.getTopOffset()));
                }
        }
    }

    /**
     * Static accessors expose private state and behaviour to other code in the package;
     * getStartedFlag returns the live flag itself, so setting it changes this addon's behaviour.
     */
    static AtomicBoolean getStartedFlag(StateViewAddon mainAddon) {
        return mainAddon.started;
    }

    static Handler getHandler(StateViewAddon mainAddon) {
        return mainAddon.handler;
    }

    static void startAnimatable(StateViewAddon mainAddon, Drawable drawable) {
        mainAddon.startIfAnimatable(drawable);
    }

    static void applyAnimationStatic(StateViewAddon mainAddon, StateViewConfig config, int position) {
        mainAddon.applyAnimation(config, position);
    }

    /**
     * Clears registrations first so later applyState calls find no configs, then removes every
     * pending post, including queued starters and restarts. The handler itself stays set.
     */
    @Override
    public void onDestroy(AddonActivity host) {
        if(addonsByState!=null){
            addonsByState.clear();
        }
        super.onDestroy(host);
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart(AddonActivity host) {
        // A new main-looper handler is created on every start; callbacks fetch it through
        // getHandler each time, so they always use the latest one. The flag is set only after the
        // handler exists.
        handler = new Handler(Looper.getMainLooper());
        started.set(true);
    }

    @Override
    public void onStop(AddonActivity host) {
        // Only the flag changes: queued restarts are not removed here, but when they run they do
        // nothing because startIfAnimatable checks it.
        started.set(false);
    }
}
