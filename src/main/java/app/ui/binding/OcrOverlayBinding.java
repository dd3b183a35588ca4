/*
 * Gives typed access to the views of the ocrOverlay layout, including a GraphicOverlay, six
 * switches and six labels. The inflate overloads create the tree and pass its root to bind. bind
 * runs 23 required lookups in a fixed order and casts the root to FrameLayout partway through. It
 * either builds the holder or throws, naming the first absent id. The root is kept as both root
 * and cameraFrame, so those fields refer to the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.cross.ocr.views.GraphicOverlay;

import resources.R;

public final class OcrOverlayBinding implements ViewBinding {
    /**
     * Same FrameLayout as cameraFrame, exposed through getRoot.
     */
    private final FrameLayout root;

    /** Android View */
    public final LinearLayout topBar;

    /** Android View */
    public final ConstraintLayout panelOne;

    /** Android View */
    public final ConstraintLayout panelTwo;

    /** Android View */
    public final ConstraintLayout panelThree;

    /** Android View */
    public final ConstraintLayout panelFour;

    /** Android View */
    public final ConstraintLayout panelFive;

    /** Android View */
    public final ConstraintLayout panelSix;

    /** Android View */
    public final FrameLayout overlayFrame;

    /** Android View */
    public final LinearLayout bottomBar;

    /** Android View */
    public final MaterialTextView statusText;

    /** Android View */
    public final GraphicOverlay overlay;

    /** Android View */
    public final FrameLayout cameraFrame;

    /** Android View */
    public final SwitchCompat switchOne;

    /** Android View */
    public final SwitchCompat switchTwo;

    /** Android View */
    public final SwitchCompat switchThree;

    /** Android View */
    public final SwitchCompat switchFour;

    /** Android View */
    public final SwitchCompat switchFive;

    /** Android View */
    public final SwitchCompat switchSix;

    /** Android View */
    public final MaterialTextView label1;

    /** Android View */
    public final MaterialTextView label2;

    /** Android View */
    public final MaterialTextView label3;

    /** Android View */
    public final MaterialTextView label4;

    /** Android View */
    public final MaterialTextView label5;

    /** Android View */
    public final MaterialTextView label6;

    /**
     * The parameter list mirrors the field list. bind passes 25 positional arguments, many of one
     * type, so the order here and in bind's call must change together.
     */
    private OcrOverlayBinding(FrameLayout root, LinearLayout topBar, ConstraintLayout panelOne,
            ConstraintLayout panelTwo, ConstraintLayout panelThree, ConstraintLayout panelFour,
            ConstraintLayout panelFive, ConstraintLayout panelSix, FrameLayout overlayFrame,
            LinearLayout bottomBar, MaterialTextView statusText, GraphicOverlay overlay,
            FrameLayout cameraFrame, SwitchCompat switchOne, SwitchCompat switchTwo,
            SwitchCompat switchThree, SwitchCompat switchFour, SwitchCompat switchFive,
            SwitchCompat switchSix, MaterialTextView label1, MaterialTextView label2,
            MaterialTextView label3, MaterialTextView label4, MaterialTextView label5,
            MaterialTextView label6) {
        this.root = root;
        this.topBar = topBar;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.overlayFrame = overlayFrame;
        this.bottomBar = bottomBar;
        this.statusText = statusText;
        this.overlay = overlay;
        this.cameraFrame = cameraFrame;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.switchFour = switchFour;
        this.switchFive = switchFive;
        this.switchSix = switchSix;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static OcrOverlayBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent; the result is detached, and its root has no
        // LayoutParams until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static OcrOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When parent is non-null, passing it with attach false still lets LayoutInflater build
        // LayoutParams for the root from its XML layout attributes, so addView below keeps them.
        // Attaching here instead would return parent, not the new root.
        View rootView = inflater.inflate(R.layout.ocrOverlay, parent, false);
        if (attachToParent) {
            // Appends the root as the last child of parent; a null parent with attachToParent true
            // throws NullPointerException here.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static OcrOverlayBinding bind(View rootView) {
        // Holds the id of the latest lookup. Each break leaves it on the id whose view was null,
        // and the code after the block turns that id into a resource name.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first failure, so when several views are
            // missing only the earliest in this sequence is reported.
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id = R.id.ocrTopBar);
            if (topBar == null) {
                break missingId;
            }

            ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id = R.id.ocrPanelOne);
            if (panelOne == null) {
                break missingId;
            }

            ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id = R.id.ocrPanelTwo);
            if (panelTwo == null) {
                break missingId;
            }

            ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id = R.id.ocrPanelThree);
            if (panelThree == null) {
                break missingId;
            }

            ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id = R.id.ocrPanelFour);
            if (panelFour == null) {
                break missingId;
            }

            ConstraintLayout panelFive = ViewBindings.findChildViewById(rootView, id = R.id.ocrPanelFive);
            if (panelFive == null) {
                break missingId;
            }

            ConstraintLayout panelSix = ViewBindings.findChildViewById(rootView, id = R.id.ocrPanelSix);
            if (panelSix == null) {
                break missingId;
            }

            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id = R.id.ocrOverlayFrame);
            if (overlayFrame == null) {
                break missingId;
            }

            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id = R.id.ocrBottomBar);
            if (bottomBar == null) {
                break missingId;
            }

            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id = R.id.ocrStatusText);
            if (statusText == null) {
                break missingId;
            }

            // GraphicOverlay is a custom view type, and the generic lookup casts to it on
            // assignment. A view with this id of another class therefore throws ClassCastException
            // instead of reaching the null check.
            GraphicOverlay overlay = ViewBindings.findChildViewById(rootView, id = R.id.ocrOverlay);
            if (overlay == null) {
                break missingId;
            }

            // The camera frame is the root itself. This cast comes after eleven lookups, so a
            // wrong root type surfaces only when all of them succeed.
            FrameLayout cameraFrame = (FrameLayout) rootView;

            // The six switches are checked in order One to Six, then the six labels 1 to 6; each
            // needs its own id in the layout.
            SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id = R.id.ocrSwitchOne);
            if (switchOne == null) {
                break missingId;
            }

            SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id = R.id.ocrSwitchTwo);
            if (switchTwo == null) {
                break missingId;
            }

            SwitchCompat switchThree = ViewBindings.findChildViewById(rootView, id = R.id.ocrSwitchThree);
            if (switchThree == null) {
                break missingId;
            }

            SwitchCompat switchFour = ViewBindings.findChildViewById(rootView, id = R.id.ocrSwitchFour);
            if (switchFour == null) {
                break missingId;
            }

            SwitchCompat switchFive = ViewBindings.findChildViewById(rootView, id = R.id.ocrSwitchFive);
            if (switchFive == null) {
                break missingId;
            }

            SwitchCompat switchSix = ViewBindings.findChildViewById(rootView, id = R.id.ocrSwitchSix);
            if (switchSix == null) {
                break missingId;
            }

            MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id = R.id.ocrLabel1);
            if (label1 == null) {
                break missingId;
            }

            MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id = R.id.ocrLabel2);
            if (label2 == null) {
                break missingId;
            }

            MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id = R.id.ocrLabel3);
            if (label3 == null) {
                break missingId;
            }

            MaterialTextView label4 = ViewBindings.findChildViewById(rootView, id = R.id.ocrLabel4);
            if (label4 == null) {
                break missingId;
            }

            MaterialTextView label5 = ViewBindings.findChildViewById(rootView, id = R.id.ocrLabel5);
            if (label5 == null) {
                break missingId;
            }

            MaterialTextView label6 = ViewBindings.findChildViewById(rootView, id = R.id.ocrLabel6);
            if (label6 == null) {
                break missingId;
            }

            // cameraFrame is passed twice, as root and as the cameraFrame field. The six
            // SwitchCompat and seven MaterialTextView arguments share types, so reordering them
            // compiles but binds the wrong views.
            return new OcrOverlayBinding(cameraFrame, topBar, panelOne, panelTwo, panelThree, panelFour, panelFive, panelSix, overlayFrame, bottomBar, statusText, overlay, cameraFrame, switchOne, switchTwo, switchThree, switchFour, switchFive, switchSix, label1, label2, label3, label4, label5, label6);
        }
        // For example, if ocrSwitchFour is missing, id is R.id.ocrSwitchFour and getResourceName
        // yields its package:id/ocrSwitchFour form for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        // The prefix is fixed and only the resource name varies; a missing view always ends bind
        // with this exception and no holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

}
