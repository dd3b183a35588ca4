/*
 * Card view that can swap its own children for an error layout and back. changeCardViewState with
 * ERROR_STATE stashes the current children in mNormalViews, removes them and adds the error layout
 * filled with the base title and message; NORMAL_STATE removes the error layout and re-adds the
 * stashed children in their original order. mIsErrorLayoutVisible keeps repeated requests from
 * stashing the error layout itself as a normal child.
 */
package org.valmedex.service.core.view.cardview;

import resources.R;

import app.base.BaseApplication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ErrorStateCardView extends BaseCardView implements CardViewStateListener {

    /**
     * Codes compared by changeCardViewState and onFinishInflate; changeCardViewState stores any
     * other code but changes no layout.
     */
    public final static int ERROR_STATE = 201708;
    public final static int NORMAL_STATE = 201718;
    private View mCardViewErrorLayout;
    /**
     * Private display state, separate from BaseCardView's package-private state field of the same
     * name.
     */
    private int state = NORMAL_STATE;
    private boolean mIsErrorLayoutVisible = false;
    private final List<View> mNormalViews = new ArrayList<>();

    public ErrorStateCardView(Context context) {
        super(context);
    }

    public ErrorStateCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorStateCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract CardViewLayout getErrorCardViewLayout();

    /**
     * The card stops being clickable while the error layout shows and becomes clickable again when
     * it is hidden.
     */
    private void showErrorLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            mNormalViews.add(getChildAt(i));
        }
        removeAllViews();
        mIsErrorLayoutVisible = true;
        setClickable(false);
        if (mCardViewErrorLayout == null) {
            inflateErrorLayout();
        }
        addView(mCardViewErrorLayout);
    }

    private void hideErrorLayout() {
        setClickable(true);
        mIsErrorLayoutVisible = false;
        removeView(mCardViewErrorLayout);
        for (View view : mNormalViews) {
            addView(view);
        }
        mNormalViews.clear();
    }

    /**
     * A null custom layout falls back to base_error_card_view, inflated with no parent; a custom
     * one must be a View since it is cast.
     */
    private void inflateErrorLayout() {
        mCardViewErrorLayout = getErrorCardViewLayout() == null
                ? inflate(getContext(), R.layout.base_error_card_view, null)
                : (View) getErrorCardViewLayout();
    }

    @Override
    public void changeCardViewState(int state) {
        this.state = state;
        if (state == ERROR_STATE && !mIsErrorLayoutVisible) {
            showErrorLayout();
            initBaseErrorCardViewLayout();
        } else if (state == NORMAL_STATE && mIsErrorLayoutVisible) {
            hideErrorLayout();
        }
    }

    /**
     * Re-inflates the error layout once the XML children exist. The field starts as NORMAL_STATE,
     * so this normally calls hideErrorLayout with nothing stashed, which keeps the inflated
     * children and makes the card clickable.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateErrorLayout();
        if (this.state == ERROR_STATE) {
            showErrorLayout();
            initBaseErrorCardViewLayout();
        } else if (this.state == NORMAL_STATE) {
            hideErrorLayout();
        } else {
            showErrorLayout();
            initBaseErrorCardViewLayout();
        }
    }

    public String getBaseErrorMsg() {
        return BaseApplication.getInstance().getString(R.string.base_error_message);
    }

    public String getBaseErrorTitle() {
        return BaseApplication.getInstance().getString(R.string.base_error_title);
    }

    public int getCardViewState() {
        return state;
    }

    /**
     * The error layout must hold TextViews with ids error_title and error_message; findViewById
     * returns null otherwise and setText then fails.
     */
    public void initBaseErrorCardViewLayout() {
        TextView errorTitle = mCardViewErrorLayout.findViewById(R.id.error_title);
        TextView errorMsg = mCardViewErrorLayout.findViewById(R.id.error_message);
        errorTitle.setText(getBaseErrorTitle());
        errorMsg.setText(getBaseErrorMsg());
    }

    /**
     * getValue returns the int given to each constant, 0 to 3 in declaration order.
     */
    public enum LockCommand {
        LOCK_DASH(0),
        UNLOCK_DASH(1),
        LOCK_REMOTE(2),
        UNLOCK_REMOTE(3);

        private final int value;

        LockCommand(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
