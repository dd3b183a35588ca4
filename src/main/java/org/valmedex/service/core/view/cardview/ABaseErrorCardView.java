package org.valmedex.service.core.view.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import resources.R;
import xb.AppConfig;

/**
 * Base class for all Card View containing error layout result issue.
 */
abstract class ABaseErrorCardView extends BaseCardView implements CardStateListener {

    public static final int ERROR_STATE = 201708;
    public static final int NORMAL_STATE = 201718;
    private View mCardViewErrorLayout;
    private int state = NORMAL_STATE;
    private boolean mIsErrorLayoutVisible = false;
    private final List<View> mNormalViews = new ArrayList<>();

    public ABaseErrorCardView(Context context) {
        this(context, null, 0);
    }

    public ABaseErrorCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ABaseErrorCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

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
     * Inflate layout for error and add it in a class variable.
     */
    private void inflateErrorLayout() {
        mCardViewErrorLayout = getErrorCardViewLayout() == null ? View.inflate(getContext(), R.layout.errorCardView, null) : (View) getErrorCardViewLayout();
    }

    /**
     * Set the card view state. If the state is ERROR_STATE and error layout is not currently displayed, then display it; if it is NORMAL_STATE while the error layout is displayed, put the card's own views back.
     *
     * @param state: {@link #ERROR_STATE OR NORMAL_STATE}
     */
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
     * Return the generic error message.
     *
     * @return String error message
     */
    public String getBaseErrorMsg() {
        return AppConfig.getInstance().getString(R.string.errorCardMessage);
    }

    /**
     * Return the generic error title message.
     *
     * @return String error message
     */
    public String getBaseErrorTitle() {
        return AppConfig.getInstance().getString(R.string.errorCardTitle);
    }

    /**
     * Return the state
     *
     * @return {@link #ERROR_STATE OR NORMAL_STATE}
     */
    public int getCardViewState() {
        return this.state;
    }

    /**
     * Get the card view inflated layout.
     *
     * @return Android View object.
     */
    public abstract ErrorCardViewLayout getErrorCardViewLayout();

    /**
     * Initialize the injected generic error card view layout.
     */
    public void initBaseErrorCardViewLayout() {
        TextView title = (TextView) mCardViewErrorLayout.findViewById(R.id.errorTitle);
        TextView msg = (TextView) mCardViewErrorLayout.findViewById(R.id.errorMessage);

        title.setText(getBaseErrorTitle());
        msg.setText(getBaseErrorMsg());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateErrorLayout();
        if (state == ERROR_STATE) {
            showErrorLayout();
            initBaseErrorCardViewLayout();
        } else if (state == NORMAL_STATE) {
            hideErrorLayout();
        } else {
            showErrorLayout();
            initBaseErrorCardViewLayout();
        }
    }
}
