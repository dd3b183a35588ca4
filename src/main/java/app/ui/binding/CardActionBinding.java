/*
 * Binds a card layout whose root is a FrameLayout to typed fields for its two image views, title
 * and subtitle texts, action and close buttons, divider and two inner constraint layouts. Callers
 * either call inflate, which inflates the card layout and then calls bind, or pass an already
 * inflated view to bind directly. bind looks up nine child views by ID and throws a
 * NullPointerException naming the first one it does not find. The root itself fills two of the
 * fields, and once built the binding only hands out the references it captured.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

    public final class CardActionBinding implements ViewBinding {

        private final FrameLayout root;

        /**
         * Points at the same FrameLayout as root, so a click listener set here is set on the
         * card's root view.
         */
        public final FrameLayout clickFrame;

        public final ConstraintLayout cardLayout;

        public final AppCompatImageView iconOne;

        public final AppMaterialButton actionButton;

        public final AppCompatImageView iconTwo;

        public final MaterialTextView titleText;

        public final MaterialTextView subtitleText;

        public final AppCompatImageButton closeButton;

        public final ConstraintLayout bodyLayout;

        /**
         * Typed as plain View, so any widget class carrying the divider ID is accepted without a
         * cast failure.
         */
        public final View divider;

        /**
         * Parameter order differs from field declaration order. bind passes its arguments in this
         * constructor's order, with the root frame as both the first and the tenth argument.
         */
        private CardActionBinding(FrameLayout root, AppMaterialButton actionButton, ConstraintLayout cardLayout, AppCompatImageView iconOne, AppCompatImageView iconTwo, MaterialTextView titleText, MaterialTextView subtitleText, View divider, ConstraintLayout bodyLayout, FrameLayout clickFrame, AppCompatImageButton closeButton) {
            this.root = root;
            this.actionButton = actionButton;
            this.cardLayout = cardLayout;
            this.iconOne = iconOne;
            this.iconTwo = iconTwo;
            this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.divider = divider;
            this.bodyLayout = bodyLayout;
            this.clickFrame = clickFrame;
            this.closeButton = closeButton;
        }


        @Override
        public FrameLayout getRoot() {
            return root;
        }

        /**
         * Every child lookup runs before the root is cast. An absent child therefore fails with
         * the missing-view NullPointerException, while a root of the wrong class with all children
         * present fails later with ClassCastException. A root that is not a ViewGroup makes
         * findChildViewById return null for the first ID, so the error names actionButton.
         */
        public static CardActionBinding bind(View rootView) {

            int id;

            id = R.id.actionButton;
            AppMaterialButton button =
                    ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.cardLayout;
            ConstraintLayout card =
                    ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.iconOne;
            AppCompatImageView iconOne =
                    ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.iconTwo;
            AppCompatImageView iconTwo =
                    ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            // Title and subtitle are resolved from the card-specific IDs cardTitleText and
            // cardSubtitleText, not from IDs matching the field names.
            id = R.id.cardTitleText;
            MaterialTextView titleText =
                    ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.cardSubtitleText;
            MaterialTextView subtitleText =
                    ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.divider;
            View divider =
                    ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            id = R.id.bodyLayout;
            ConstraintLayout body =
                    ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            // The root frame is exposed both as the root and as clickFrame.
            FrameLayout clickFrame = (FrameLayout) rootView;

            id = R.id.closeButton;
            AppCompatImageButton closeButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                throw new NullPointerException(missing(rootView, id));
            }

            return new CardActionBinding(
                    clickFrame,
                    button,
                    card,
                    iconOne,
                    iconTwo,
                    titleText,
                    subtitleText,
                    divider,
                    body,
                    clickFrame,
                    closeButton
            );
        }

        private static String missing(View view, int id) {
            return "Missing required view with ID: " +
                    view.getResources().getResourceName(id);
        }

        /**
         * Inflates without a parent, so the root gets no layout params from a parent and is not
         * attached anywhere.
         */
        public static CardActionBinding inflate(LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        /**
         * Inflates with attachToRoot false and attaches afterwards, so bind receives the inflated
         * root rather than the parent. A non-null parent still supplies layout params. With attach
         * true, parent must be non-null, or addView throws a NullPointerException.
         */
        public static CardActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
            View root = inflater.inflate(R.layout.cardAction, parent, false);

            if (attach) {
                parent.addView(root);
            }

            return bind(root);
        }
    }
