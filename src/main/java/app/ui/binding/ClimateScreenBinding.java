/*
 * Resolves the child views of one inflated layout, whose root must be a ConstraintLayout, and
 * keeps them in public final fields so callers can reach each widget through a field instead of
 * repeating ID lookups. The static bind method searches the given view's descendants one ID at a
 * time, in field order, and throws at the first ID it cannot find. It then passes every result to
 * the private constructor, which only stores the references. Two entries are nested bindings,
 * built by handing a found child view to another binding class. The panel26 slot is filled with
 * the root view itself, which getRoot also returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;

/**
 * Implements ViewBinding by returning the view that was passed to bind. The class holds no mutable
 * state: every field is final and is assigned exactly once, in the constructor, which only bind
 * calls.
 */
public final class ClimateScreenBinding implements ViewBinding {

    /**
     * Private and reached only through getRoot. It holds the exact object passed to bind, cast to
     * ConstraintLayout, and that same object is also stored in panel26.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Declared in the same order in which bind searches for the views. Once bind succeeds, every
     * view field here is non-null, because bind checks each lookup against null before it builds
     * the instance.
     */
    public final LinearLayout linearLayout;
    /**
     * Typed as the project's AnimatedCompoundsButton. The view under this ID must be of that class
     * or a subclass; otherwise the typed assignment in bind fails with ClassCastException instead
     * of the missing-view exception.
     */
    public final AnimatedCompoundsButton compoundsButton;
    /**
     * icon1 through icon21 are resolved in numeric order, directly after compoundsButton. Each
     * must be an AppCompatImageView or a subclass of it in the inflated layout.
     */
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon2;
    public final AppCompatImageView icon3;
    public final AppCompatImageView icon4;
    public final AppCompatImageView icon5;
    public final AppCompatImageView icon6;
    public final AppCompatImageView icon7;
    public final AppCompatImageView icon8;
    public final AppCompatImageView icon9;
    public final AppCompatImageView icon10;
    public final AppCompatImageView icon11;
    public final AppCompatImageView icon12;
    public final AppCompatImageView icon13;
    public final AppCompatImageView icon14;
    public final AppCompatImageView icon15;
    public final AppCompatImageView icon16;
    public final AppCompatImageView icon17;
    public final AppCompatImageView icon18;
    public final AppCompatImageView icon19;
    public final AppCompatImageView icon20;
    public final AppCompatImageView icon21;
    /**
     * compoundsButton2 and compoundsButton3 have the same type as compoundsButton but separate
     * IDs. The three fields point at three different widgets unless the layout gives two of them
     * the same ID.
     */
    public final AnimatedCompoundsButton compoundsButton2;
    public final AnimatedCompoundsButton compoundsButton3;
    /**
     * The first of the ConstraintLayout containers that are found by ID. Unlike rootLayout, it is
     * a descendant of the root, not the root itself.
     */
    public final ConstraintLayout container1;
    /**
     * Requires an AppCompatCheckBox or a subclass. MaterialCheckBox extends AppCompatCheckBox, so
     * a MaterialCheckBox placed under this ID would still bind here.
     */
    public final AppCompatCheckBox appCheckBox;
    /**
     * This check is stricter than the one for appCheckBox. A plain AppCompatCheckBox under this ID
     * fails the cast in bind, because the view must be a MaterialCheckBox.
     */
    public final MaterialCheckBox materialCheckBox;
    /**
     * The panel fields, panel1 to panel37, are spread across several runs that alternate with
     * other widgets. Their numbers follow declaration order, which is also the order of the
     * lookups.
     */
    public final ConstraintLayout panel1;
    public final ConstraintLayout panel2;
    public final ConstraintLayout panel3;
    public final ConstraintLayout panel4;
    public final ConstraintLayout panel5;
    /**
     * A project view type. The binding only holds the reference and calls nothing on it, so any
     * setup of the card is left to the code that uses this binding.
     */
    public final ChooseTemperatureCardView temperatureCard;
    public final AppCompatImageView icon22;
    /**
     * A plain FrameLayout, found by ID like the others. bind does not add or remove any children
     * of it.
     */
    public final FrameLayout frameLayout;
    public final ConstraintLayout panel6;
    public final ConstraintLayout panel7;
    public final ConstraintLayout panel8;
    public final ConstraintLayout panel9;
    public final ConstraintLayout panel10;
    public final ConstraintLayout panel11;
    public final ConstraintLayout panel12;
    public final ConstraintLayout panel13;
    public final ConstraintLayout panel14;
    public final ConstraintLayout panel15;
    public final ConstraintLayout panel16;
    public final ConstraintLayout panel17;
    public final ConstraintLayout panel18;
    public final ConstraintLayout panel19;
    public final ConstraintLayout panel20;
    public final ConstraintLayout panel21;
    public final ConstraintLayout panel22;
    public final ConstraintLayout panel23;
    public final ConstraintLayout panel24;
    public final ConstraintLayout panel25;
    /**
     * icon23 to icon44 come after panel25 and are looked up in numeric order. Each one must exist
     * for bind to succeed.
     */
    public final AppCompatImageView icon23;
    public final AppCompatImageView icon24;
    public final AppCompatImageView icon25;
    public final AppCompatImageView icon26;
    public final AppCompatImageView icon27;
    public final AppCompatImageView icon28;
    public final AppCompatImageView icon29;
    public final AppCompatImageView icon30;
    public final AppCompatImageView icon31;
    public final AppCompatImageView icon32;
    public final AppCompatImageView icon33;
    public final AppCompatImageView icon34;
    public final AppCompatImageView icon35;
    public final AppCompatImageView icon36;
    public final AppCompatImageView icon37;
    public final AppCompatImageView icon38;
    public final AppCompatImageView icon39;
    public final AppCompatImageView icon40;
    public final AppCompatImageView icon41;
    public final AppCompatImageView icon42;
    public final AppCompatImageView icon43;
    public final AppCompatImageView icon44;
    /**
     * This is a nested binding, not a view. Its own children are resolved by
     * SliderRowBinding.bind() on the view found under R.id.progressOverlay.
     */
    public final SliderRowBinding progressOverlay;
    /**
     * Looked up right after the nested progressOverlay binding has been built. This means a
     * failure inside SliderRowBinding.bind stops the lookup before this ID is reached.
     */
    public final ProgressBar progressBar;
    public final AppCompatImageView icon45;
    public final AppCompatImageView icon46;
    /**
     * animation1 to animation20 are LottieAnimationView widgets. bind only fetches them, so
     * playback is decided by the layout's attributes or by the caller, not by this class.
     */
    public final LottieAnimationView animation1;
    public final LottieAnimationView animation2;
    public final LottieAnimationView animation3;
    public final LottieAnimationView animation4;
    public final LottieAnimationView animation5;
    public final LottieAnimationView animation6;
    public final LottieAnimationView animation7;
    public final LottieAnimationView animation8;
    public final LottieAnimationView animation9;
    public final LottieAnimationView animation10;
    public final LottieAnimationView animation11;
    public final LottieAnimationView animation12;
    public final LottieAnimationView animation13;
    public final LottieAnimationView animation14;
    public final LottieAnimationView animation15;
    public final LottieAnimationView animation16;
    public final LottieAnimationView animation17;
    public final LottieAnimationView animation18;
    public final LottieAnimationView animation19;
    public final LottieAnimationView animation20;
    /**
     * radioGroup1 to radioGroup7 are stored as found. bind neither reads nor changes which option
     * is checked, and it attaches no listeners.
     */
    public final RadioGroup radioGroup1;
    public final RadioGroup radioGroup2;
    public final RadioGroup radioGroup3;
    public final RadioGroup radioGroup4;
    public final RadioGroup radioGroup5;
    public final RadioGroup radioGroup6;
    public final RadioGroup radioGroup7;
    /**
     * The last ID searched before the root cast.
     */
    public final LinearLayout linearLayout2;
    /**
     * Never searched by ID in bind. The root view is passed in this slot, so panel26 and getRoot()
     * return the same ConstraintLayout instance.
     */
    public final ConstraintLayout panel26;
    /**
     * scroll1, scroll2 and scroll3 are NestedScrollView containers. The search goes through their
     * content as well, so views placed inside them are still found by later lookups.
     */
    public final NestedScrollView scroll1;
    public final NestedScrollView scroll2;
    public final ConstraintLayout panel27;
    public final NestedScrollView scroll3;
    public final ConstraintLayout panel28;
    public final ConstraintLayout panel29;
    public final ConstraintLayout panel30;
    public final ConstraintLayout panel31;
    public final ConstraintLayout panel32;
    public final ConstraintLayout panel33;
    public final ConstraintLayout panel34;
    /**
     * text1 to text24 are MaterialTextView widgets. bind sets no text on them; they hold whatever
     * the layout or later callers put there.
     */
    public final MaterialTextView text1;
    public final ConstraintLayout panel35;
    public final AppCompatImageView icon47;
    public final MaterialTextView text2;
    /**
     * Typed as LinearLayoutCompat, unlike the two LinearLayout fields. The view under this ID must
     * be a LinearLayoutCompat or a subclass of it.
     */
    public final LinearLayoutCompat linearLayout3;
    public final AppCompatImageView icon48;
    public final AppCompatImageView icon49;
    /**
     * Declared as a plain View, so any widget class under this ID passes. Only its presence is
     * enforced.
     */
    public final View divider1;
    public final MaterialTextView text3;
    public final AppCompatImageView icon50;
    public final ConstraintLayout panel36;
    public final MaterialTextView text4;
    public final MaterialTextView text5;
    public final MaterialTextView text6;
    public final MaterialTextView text7;
    public final MaterialTextView text8;
    public final MaterialTextView text9;
    public final MaterialTextView text10;
    public final MaterialTextView text11;
    public final MaterialTextView text12;
    public final MaterialTextView text13;
    public final MaterialTextView text14;
    public final MaterialTextView text15;
    public final MaterialTextView text16;
    public final MaterialTextView text17;
    public final MaterialTextView text18;
    public final MaterialTextView text19;
    public final MaterialTextView text20;
    public final MaterialTextView text21;
    public final MaterialTextView text22;
    public final MaterialTextView text23;
    public final MaterialTextView text24;
    /**
     * The last ConstraintLayout found by ID. The panel26 slot is not searched for, but is filled
     * with the root.
     */
    public final ConstraintLayout panel37;
    /**
     * Like divider1, this field accepts any View class.
     */
    public final View divider2;
    /**
     * This is a nested binding built from the view found under R.id.includedView, not from
     * an ID of its own.
     */
    public final ToolbarPanelBinding includedBinding;

    /**
     * Private, and called only at the end of bind, which passes every view already checked for
     * null. The parameter order must match the argument list in bind's return statement. Many
     * neighbouring parameters share a type, so swapping two of them, such as icon3 and icon4,
     * would still compile but would bind the wrong widgets.
     */
    private ClimateScreenBinding(
        ConstraintLayout rootLayout,
        LinearLayout linearLayout,
        AnimatedCompoundsButton compoundsButton,
        AppCompatImageView icon1,
        AppCompatImageView icon2,
        AppCompatImageView icon3,
        AppCompatImageView icon4,
        AppCompatImageView icon5,
        AppCompatImageView icon6,
        AppCompatImageView icon7,
        AppCompatImageView icon8,
        AppCompatImageView icon9,
        AppCompatImageView icon10,
        AppCompatImageView icon11,
        AppCompatImageView icon12,
        AppCompatImageView icon13,
        AppCompatImageView icon14,
        AppCompatImageView icon15,
        AppCompatImageView icon16,
        AppCompatImageView icon17,
        AppCompatImageView icon18,
        AppCompatImageView icon19,
        AppCompatImageView icon20,
        AppCompatImageView icon21,
        AnimatedCompoundsButton compoundsButton2,
        AnimatedCompoundsButton compoundsButton3,
        ConstraintLayout container1,
        AppCompatCheckBox appCheckBox,
        MaterialCheckBox materialCheckBox,
        ConstraintLayout panel1,
        ConstraintLayout panel2,
        ConstraintLayout panel3,
        ConstraintLayout panel4,
        ConstraintLayout panel5,
        ChooseTemperatureCardView temperatureCard,
        AppCompatImageView icon22,
        FrameLayout frameLayout,
        ConstraintLayout panel6,
        ConstraintLayout panel7,
        ConstraintLayout panel8,
        ConstraintLayout panel9,
        ConstraintLayout panel10,
        ConstraintLayout panel11,
        ConstraintLayout panel12,
        ConstraintLayout panel13,
        ConstraintLayout panel14,
        ConstraintLayout panel15,
        ConstraintLayout panel16,
        ConstraintLayout panel17,
        ConstraintLayout panel18,
        ConstraintLayout panel19,
        ConstraintLayout panel20,
        ConstraintLayout panel21,
        ConstraintLayout panel22,
        ConstraintLayout panel23,
        ConstraintLayout panel24,
        ConstraintLayout panel25,
        AppCompatImageView icon23,
        AppCompatImageView icon24,
        AppCompatImageView icon25,
        AppCompatImageView icon26,
        AppCompatImageView icon27,
        AppCompatImageView icon28,
        AppCompatImageView icon29,
        AppCompatImageView icon30,
        AppCompatImageView icon31,
        AppCompatImageView icon32,
        AppCompatImageView icon33,
        AppCompatImageView icon34,
        AppCompatImageView icon35,
        AppCompatImageView icon36,
        AppCompatImageView icon37,
        AppCompatImageView icon38,
        AppCompatImageView icon39,
        AppCompatImageView icon40,
        AppCompatImageView icon41,
        AppCompatImageView icon42,
        AppCompatImageView icon43,
        AppCompatImageView icon44,
        SliderRowBinding progressOverlay,
        ProgressBar progressBar,
        AppCompatImageView icon45,
        AppCompatImageView icon46,
        LottieAnimationView animation1,
        LottieAnimationView animation2,
        LottieAnimationView animation3,
        LottieAnimationView animation4,
        LottieAnimationView animation5,
        LottieAnimationView animation6,
        LottieAnimationView animation7,
        LottieAnimationView animation8,
        LottieAnimationView animation9,
        LottieAnimationView animation10,
        LottieAnimationView animation11,
        LottieAnimationView animation12,
        LottieAnimationView animation13,
        LottieAnimationView animation14,
        LottieAnimationView animation15,
        LottieAnimationView animation16,
        LottieAnimationView animation17,
        LottieAnimationView animation18,
        LottieAnimationView animation19,
        LottieAnimationView animation20,
        RadioGroup radioGroup1,
        RadioGroup radioGroup2,
        RadioGroup radioGroup3,
        RadioGroup radioGroup4,
        RadioGroup radioGroup5,
        RadioGroup radioGroup6,
        RadioGroup radioGroup7,
        LinearLayout linearLayout2,
        ConstraintLayout panel26,
        NestedScrollView scroll1,
        NestedScrollView scroll2,
        ConstraintLayout panel27,
        NestedScrollView scroll3,
        ConstraintLayout panel28,
        ConstraintLayout panel29,
        ConstraintLayout panel30,
        ConstraintLayout panel31,
        ConstraintLayout panel32,
        ConstraintLayout panel33,
        ConstraintLayout panel34,
        MaterialTextView text1,
        ConstraintLayout panel35,
        AppCompatImageView icon47,
        MaterialTextView text2,
        LinearLayoutCompat linearLayout3,
        AppCompatImageView icon48,
        AppCompatImageView icon49,
        View divider1,
        MaterialTextView text3,
        AppCompatImageView icon50,
        ConstraintLayout panel36,
        MaterialTextView text4,
        MaterialTextView text5,
        MaterialTextView text6,
        MaterialTextView text7,
        MaterialTextView text8,
        MaterialTextView text9,
        MaterialTextView text10,
        MaterialTextView text11,
        MaterialTextView text12,
        MaterialTextView text13,
        MaterialTextView text14,
        MaterialTextView text15,
        MaterialTextView text16,
        MaterialTextView text17,
        MaterialTextView text18,
        MaterialTextView text19,
        MaterialTextView text20,
        MaterialTextView text21,
        MaterialTextView text22,
        MaterialTextView text23,
        MaterialTextView text24,
        ConstraintLayout panel37,
        View divider2,
        ToolbarPanelBinding includedBinding
    ) {
        // Each line copies one reference, and no view is inspected, so the constructor itself
        // cannot fail. Any check must happen in bind before this point.
        this.rootLayout = rootLayout;
        this.linearLayout = linearLayout;
        this.compoundsButton = compoundsButton;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.icon13 = icon13;
        this.icon14 = icon14;
        this.icon15 = icon15;
        this.icon16 = icon16;
        this.icon17 = icon17;
        this.icon18 = icon18;
        this.icon19 = icon19;
        this.icon20 = icon20;
        this.icon21 = icon21;
        this.compoundsButton2 = compoundsButton2;
        this.compoundsButton3 = compoundsButton3;
        this.container1 = container1;
        this.appCheckBox = appCheckBox;
        this.materialCheckBox = materialCheckBox;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.panel4 = panel4;
        this.panel5 = panel5;
        this.temperatureCard = temperatureCard;
        this.icon22 = icon22;
        this.frameLayout = frameLayout;
        this.panel6 = panel6;
        this.panel7 = panel7;
        this.panel8 = panel8;
        this.panel9 = panel9;
        this.panel10 = panel10;
        this.panel11 = panel11;
        this.panel12 = panel12;
        this.panel13 = panel13;
        this.panel14 = panel14;
        this.panel15 = panel15;
        this.panel16 = panel16;
        this.panel17 = panel17;
        this.panel18 = panel18;
        this.panel19 = panel19;
        this.panel20 = panel20;
        this.panel21 = panel21;
        this.panel22 = panel22;
        this.panel23 = panel23;
        this.panel24 = panel24;
        this.panel25 = panel25;
        this.icon23 = icon23;
        this.icon24 = icon24;
        this.icon25 = icon25;
        this.icon26 = icon26;
        this.icon27 = icon27;
        this.icon28 = icon28;
        this.icon29 = icon29;
        this.icon30 = icon30;
        this.icon31 = icon31;
        this.icon32 = icon32;
        this.icon33 = icon33;
        this.icon34 = icon34;
        this.icon35 = icon35;
        this.icon36 = icon36;
        this.icon37 = icon37;
        this.icon38 = icon38;
        this.icon39 = icon39;
        this.icon40 = icon40;
        this.icon41 = icon41;
        this.icon42 = icon42;
        this.icon43 = icon43;
        this.icon44 = icon44;
        // Stores the nested binding object received from bind, not the progressOverlay view
        // itself.
        this.progressOverlay = progressOverlay;
        this.progressBar = progressBar;
        this.icon45 = icon45;
        this.icon46 = icon46;
        this.animation1 = animation1;
        this.animation2 = animation2;
        this.animation3 = animation3;
        this.animation4 = animation4;
        this.animation5 = animation5;
        this.animation6 = animation6;
        this.animation7 = animation7;
        this.animation8 = animation8;
        this.animation9 = animation9;
        this.animation10 = animation10;
        this.animation11 = animation11;
        this.animation12 = animation12;
        this.animation13 = animation13;
        this.animation14 = animation14;
        this.animation15 = animation15;
        this.animation16 = animation16;
        this.animation17 = animation17;
        this.animation18 = animation18;
        this.animation19 = animation19;
        this.animation20 = animation20;
        this.radioGroup1 = radioGroup1;
        this.radioGroup2 = radioGroup2;
        this.radioGroup3 = radioGroup3;
        this.radioGroup4 = radioGroup4;
        this.radioGroup5 = radioGroup5;
        this.radioGroup6 = radioGroup6;
        this.radioGroup7 = radioGroup7;
        this.linearLayout2 = linearLayout2;
        // Receives the same object as rootLayout, because bind passes the root view in this
        // parameter position.
        this.panel26 = panel26;
        this.scroll1 = scroll1;
        this.scroll2 = scroll2;
        this.panel27 = panel27;
        this.scroll3 = scroll3;
        this.panel28 = panel28;
        this.panel29 = panel29;
        this.panel30 = panel30;
        this.panel31 = panel31;
        this.panel32 = panel32;
        this.panel33 = panel33;
        this.panel34 = panel34;
        this.text1 = text1;
        this.panel35 = panel35;
        this.icon47 = icon47;
        this.text2 = text2;
        this.linearLayout3 = linearLayout3;
        this.icon48 = icon48;
        this.icon49 = icon49;
        this.divider1 = divider1;
        this.text3 = text3;
        this.icon50 = icon50;
        this.panel36 = panel36;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
        this.text21 = text21;
        this.text22 = text22;
        this.text23 = text23;
        this.text24 = text24;
        this.panel37 = panel37;
        this.divider2 = divider2;
        // The last assignment; after it, the instance holds every reference and changes no
        // further.
        this.includedBinding = includedBinding;
    }

    /**
     * Either returns a binding with every view field filled or throws; it never returns a partial
     * binding. The view should be the root of the matching inflated layout. Lookups search only
     * the root's descendants, and the root itself must be a ConstraintLayout. Each call builds a
     * new instance; nothing is cached between calls.
     */
    public static ClimateScreenBinding bind(View view) {
        // Holds the ID of the lookup in progress, so the throw after a failed lookup names that
        // ID. It is reassigned before every search and has no other use.
        int id;
        // If view is not a ViewGroup, ViewBindings.findChildViewById returns null, so bind fails
        // on this first ID. If view is null the result is also null, and notFound then fails on
        // view.getResources() with a bare NullPointerException that carries no ID message.
        id = R.id.linearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
        if (linearLayout == null) {
            throw notFound(view, id);
        }
        // The generic result of findChildViewById is inferred from the local's declared type. A
        // widget of another class under this ID therefore throws ClassCastException at this
        // assignment, before the null check is reached.
        id = R.id.compoundsButton;
        AnimatedCompoundsButton compoundsButton = ViewBindings.findChildViewById(view, id);
        if (compoundsButton == null) {
            throw notFound(view, id);
        }
        // Example: if the layout lacks icon3, then icon1 and icon2 are found, id becomes
        // R.id.icon3, and the lookup returns null. bind then throws with a message ending in
        // id/icon3, and icon4 and every later ID are never searched.
        id = R.id.icon1;
        AppCompatImageView icon1 = ViewBindings.findChildViewById(view, id);
        if (icon1 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon2;
        AppCompatImageView icon2 = ViewBindings.findChildViewById(view, id);
        if (icon2 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon3;
        AppCompatImageView icon3 = ViewBindings.findChildViewById(view, id);
        if (icon3 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon4;
        AppCompatImageView icon4 = ViewBindings.findChildViewById(view, id);
        if (icon4 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon5;
        AppCompatImageView icon5 = ViewBindings.findChildViewById(view, id);
        if (icon5 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon6;
        AppCompatImageView icon6 = ViewBindings.findChildViewById(view, id);
        if (icon6 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon7;
        AppCompatImageView icon7 = ViewBindings.findChildViewById(view, id);
        if (icon7 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon8;
        AppCompatImageView icon8 = ViewBindings.findChildViewById(view, id);
        if (icon8 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon9;
        AppCompatImageView icon9 = ViewBindings.findChildViewById(view, id);
        if (icon9 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon10;
        AppCompatImageView icon10 = ViewBindings.findChildViewById(view, id);
        if (icon10 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon11;
        AppCompatImageView icon11 = ViewBindings.findChildViewById(view, id);
        if (icon11 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon12;
        AppCompatImageView icon12 = ViewBindings.findChildViewById(view, id);
        if (icon12 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon13;
        AppCompatImageView icon13 = ViewBindings.findChildViewById(view, id);
        if (icon13 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon14;
        AppCompatImageView icon14 = ViewBindings.findChildViewById(view, id);
        if (icon14 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon15;
        AppCompatImageView icon15 = ViewBindings.findChildViewById(view, id);
        if (icon15 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon16;
        AppCompatImageView icon16 = ViewBindings.findChildViewById(view, id);
        if (icon16 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon17;
        AppCompatImageView icon17 = ViewBindings.findChildViewById(view, id);
        if (icon17 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon18;
        AppCompatImageView icon18 = ViewBindings.findChildViewById(view, id);
        if (icon18 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon19;
        AppCompatImageView icon19 = ViewBindings.findChildViewById(view, id);
        if (icon19 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon20;
        AppCompatImageView icon20 = ViewBindings.findChildViewById(view, id);
        if (icon20 == null) {
            throw notFound(view, id);
        }
        id = R.id.icon21;
        AppCompatImageView icon21 = ViewBindings.findChildViewById(view, id);
        if (icon21 == null) {
            throw notFound(view, id);
        }
                // If two views in the layout share one ID, every lookup of that ID returns the
                // same view. It is the first match, scanning the root's children in order and
                // going through each child's subtree before moving to the next child.
                id = R.id.compoundsButton2;
                AnimatedCompoundsButton compoundsButton2 = ViewBindings.findChildViewById(view, id);
                if (compoundsButton2 == null) {
        throw notFound(view, id);
    }
                id = R.id.compoundsButton3;
                AnimatedCompoundsButton compoundsButton3 = ViewBindings.findChildViewById(view, id);
                if (compoundsButton3 == null) {
        throw notFound(view, id);
    }
                // Found among all descendants, not only the root's direct children. A container
                // nested inside another panel still resolves.
                id = R.id.container1;
                ConstraintLayout container1 = ViewBindings.findChildViewById(view, id);
                if (container1 == null) {
        throw notFound(view, id);
    }
                // A check box lookup follows the same pattern: a null result throws, and a view of
                // the wrong class fails the cast.
                id = R.id.appCheckBox;
                AppCompatCheckBox appCheckBox = ViewBindings.findChildViewById(view, id);
                if (appCheckBox == null) {
        throw notFound(view, id);
    }
                id = R.id.materialCheckBox;
                MaterialCheckBox materialCheckBox = ViewBindings.findChildViewById(view, id);
                if (materialCheckBox == null) {
        throw notFound(view, id);
    }
                // panel1 through panel5 are checked one by one. Removing any of these IDs from the
                // layout makes every call to bind throw before a binding exists.
                id = R.id.panel1;
                ConstraintLayout panel1 = ViewBindings.findChildViewById(view, id);
                if (panel1 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel2;
                ConstraintLayout panel2 = ViewBindings.findChildViewById(view, id);
                if (panel2 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel3;
                ConstraintLayout panel3 = ViewBindings.findChildViewById(view, id);
                if (panel3 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel4;
                ConstraintLayout panel4 = ViewBindings.findChildViewById(view, id);
                if (panel4 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel5;
                ConstraintLayout panel5 = ViewBindings.findChildViewById(view, id);
                if (panel5 == null) {
        throw notFound(view, id);
    }
                // Succeeds only if the inflated widget is a ChooseTemperatureCardView or a
                // subclass. bind does not call any of its methods.
                id = R.id.temperatureCard;
                ChooseTemperatureCardView temperatureCard = ViewBindings.findChildViewById(view, id);
                if (temperatureCard == null) {
        throw notFound(view, id);
    }
                id = R.id.icon22;
                AppCompatImageView icon22 = ViewBindings.findChildViewById(view, id);
                if (icon22 == null) {
        throw notFound(view, id);
    }
                // Like every other lookup, a missing frameLayout stops bind here; later IDs are
                // not searched.
                id = R.id.frameLayout;
                FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                if (frameLayout == null) {
        throw notFound(view, id);
    }
                // panel6 to panel25 follow in order, twenty ConstraintLayout lookups in a row.
                // Each one reassigns id before it searches.
                id = R.id.panel6;
                ConstraintLayout panel6 = ViewBindings.findChildViewById(view, id);
                if (panel6 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel7;
                ConstraintLayout panel7 = ViewBindings.findChildViewById(view, id);
                if (panel7 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel8;
                ConstraintLayout panel8 = ViewBindings.findChildViewById(view, id);
                if (panel8 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel9;
                ConstraintLayout panel9 = ViewBindings.findChildViewById(view, id);
                if (panel9 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel10;
                ConstraintLayout panel10 = ViewBindings.findChildViewById(view, id);
                if (panel10 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel11;
                ConstraintLayout panel11 = ViewBindings.findChildViewById(view, id);
                if (panel11 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel12;
                ConstraintLayout panel12 = ViewBindings.findChildViewById(view, id);
                if (panel12 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel13;
                ConstraintLayout panel13 = ViewBindings.findChildViewById(view, id);
                if (panel13 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel14;
                ConstraintLayout panel14 = ViewBindings.findChildViewById(view, id);
                if (panel14 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel15;
                ConstraintLayout panel15 = ViewBindings.findChildViewById(view, id);
                if (panel15 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel16;
                ConstraintLayout panel16 = ViewBindings.findChildViewById(view, id);
                if (panel16 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel17;
                ConstraintLayout panel17 = ViewBindings.findChildViewById(view, id);
                if (panel17 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel18;
                ConstraintLayout panel18 = ViewBindings.findChildViewById(view, id);
                if (panel18 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel19;
                ConstraintLayout panel19 = ViewBindings.findChildViewById(view, id);
                if (panel19 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel20;
                ConstraintLayout panel20 = ViewBindings.findChildViewById(view, id);
                if (panel20 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel21;
                ConstraintLayout panel21 = ViewBindings.findChildViewById(view, id);
                if (panel21 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel22;
                ConstraintLayout panel22 = ViewBindings.findChildViewById(view, id);
                if (panel22 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel23;
                ConstraintLayout panel23 = ViewBindings.findChildViewById(view, id);
                if (panel23 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel24;
                ConstraintLayout panel24 = ViewBindings.findChildViewById(view, id);
                if (panel24 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel25;
                ConstraintLayout panel25 = ViewBindings.findChildViewById(view, id);
                if (panel25 == null) {
        throw notFound(view, id);
    }
                // icon23 begins the second long run of image lookups, which ends at icon44.
                id = R.id.icon23;
                AppCompatImageView icon23 = ViewBindings.findChildViewById(view, id);
                if (icon23 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon24;
                AppCompatImageView icon24 = ViewBindings.findChildViewById(view, id);
                if (icon24 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon25;
                AppCompatImageView icon25 = ViewBindings.findChildViewById(view, id);
                if (icon25 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon26;
                AppCompatImageView icon26 = ViewBindings.findChildViewById(view, id);
                if (icon26 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon27;
                AppCompatImageView icon27 = ViewBindings.findChildViewById(view, id);
                if (icon27 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon28;
                AppCompatImageView icon28 = ViewBindings.findChildViewById(view, id);
                if (icon28 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon29;
                AppCompatImageView icon29 = ViewBindings.findChildViewById(view, id);
                if (icon29 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon30;
                AppCompatImageView icon30 = ViewBindings.findChildViewById(view, id);
                if (icon30 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon31;
                AppCompatImageView icon31 = ViewBindings.findChildViewById(view, id);
                if (icon31 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon32;
                AppCompatImageView icon32 = ViewBindings.findChildViewById(view, id);
                if (icon32 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon33;
                AppCompatImageView icon33 = ViewBindings.findChildViewById(view, id);
                if (icon33 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon34;
                AppCompatImageView icon34 = ViewBindings.findChildViewById(view, id);
                if (icon34 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon35;
                AppCompatImageView icon35 = ViewBindings.findChildViewById(view, id);
                if (icon35 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon36;
                AppCompatImageView icon36 = ViewBindings.findChildViewById(view, id);
                if (icon36 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon37;
                AppCompatImageView icon37 = ViewBindings.findChildViewById(view, id);
                if (icon37 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon38;
                AppCompatImageView icon38 = ViewBindings.findChildViewById(view, id);
                if (icon38 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon39;
                AppCompatImageView icon39 = ViewBindings.findChildViewById(view, id);
                if (icon39 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon40;
                AppCompatImageView icon40 = ViewBindings.findChildViewById(view, id);
                if (icon40 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon41;
                AppCompatImageView icon41 = ViewBindings.findChildViewById(view, id);
                if (icon41 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon42;
                AppCompatImageView icon42 = ViewBindings.findChildViewById(view, id);
                if (icon42 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon43;
                AppCompatImageView icon43 = ViewBindings.findChildViewById(view, id);
                if (icon43 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon44;
                AppCompatImageView icon44 = ViewBindings.findChildViewById(view, id);
                if (icon44 == null) {
        throw notFound(view, id);
    }
                // The assignment inside the call updates id before findChildViewById runs, because
                // Java evaluates arguments before the call. A missing progressOverlay is therefore
                // reported under its own ID, not under icon44's. The result is kept as a plain
                // View, so no cast can fail here.
                View progressOverlayView = ViewBindings.findChildViewById(view, id = R.id.progressOverlay);
                if (progressOverlayView == null) {
        throw notFound(view, id);
    }
                // Built only after the null check, so SliderRowBinding.bind always receives a
                // non-null view. No exception is caught here, so anything it throws leaves this
                // method unchanged.
                SliderRowBinding progressOverlay = SliderRowBinding.bind(progressOverlayView);
                // Lookups go back to the usual two-step pattern: set id, then search.
                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                if (progressBar == null) {
        throw notFound(view, id);
    }
                // icon45 and icon46 are the only image lookups between progressBar and the
                // animations.
                id = R.id.icon45;
                AppCompatImageView icon45 = ViewBindings.findChildViewById(view, id);
                if (icon45 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon46;
                AppCompatImageView icon46 = ViewBindings.findChildViewById(view, id);
                if (icon46 == null) {
        throw notFound(view, id);
    }
                // The twenty animation lookups only fetch references, one per ID, and bind calls
                // nothing on them. A missing animation20 fails only after all nineteen before it
                // were found.
                id = R.id.animation1;
                LottieAnimationView animation1 = ViewBindings.findChildViewById(view, id);
                if (animation1 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation2;
                LottieAnimationView animation2 = ViewBindings.findChildViewById(view, id);
                if (animation2 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation3;
                LottieAnimationView animation3 = ViewBindings.findChildViewById(view, id);
                if (animation3 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation4;
                LottieAnimationView animation4 = ViewBindings.findChildViewById(view, id);
                if (animation4 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation5;
                LottieAnimationView animation5 = ViewBindings.findChildViewById(view, id);
                if (animation5 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation6;
                LottieAnimationView animation6 = ViewBindings.findChildViewById(view, id);
                if (animation6 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation7;
                LottieAnimationView animation7 = ViewBindings.findChildViewById(view, id);
                if (animation7 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation8;
                LottieAnimationView animation8 = ViewBindings.findChildViewById(view, id);
                if (animation8 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation9;
                LottieAnimationView animation9 = ViewBindings.findChildViewById(view, id);
                if (animation9 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation10;
                LottieAnimationView animation10 = ViewBindings.findChildViewById(view, id);
                if (animation10 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation11;
                LottieAnimationView animation11 = ViewBindings.findChildViewById(view, id);
                if (animation11 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation12;
                LottieAnimationView animation12 = ViewBindings.findChildViewById(view, id);
                if (animation12 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation13;
                LottieAnimationView animation13 = ViewBindings.findChildViewById(view, id);
                if (animation13 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation14;
                LottieAnimationView animation14 = ViewBindings.findChildViewById(view, id);
                if (animation14 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation15;
                LottieAnimationView animation15 = ViewBindings.findChildViewById(view, id);
                if (animation15 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation16;
                LottieAnimationView animation16 = ViewBindings.findChildViewById(view, id);
                if (animation16 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation17;
                LottieAnimationView animation17 = ViewBindings.findChildViewById(view, id);
                if (animation17 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation18;
                LottieAnimationView animation18 = ViewBindings.findChildViewById(view, id);
                if (animation18 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation19;
                LottieAnimationView animation19 = ViewBindings.findChildViewById(view, id);
                if (animation19 == null) {
        throw notFound(view, id);
    }
                id = R.id.animation20;
                LottieAnimationView animation20 = ViewBindings.findChildViewById(view, id);
                if (animation20 == null) {
        throw notFound(view, id);
    }
                // Seven RadioGroup lookups follow the same null check. Their child radio buttons
                // are not bound here and stay reachable through each group.
                id = R.id.radioGroup1;
                RadioGroup radioGroup1 = ViewBindings.findChildViewById(view, id);
                if (radioGroup1 == null) {
        throw notFound(view, id);
    }
                id = R.id.radioGroup2;
                RadioGroup radioGroup2 = ViewBindings.findChildViewById(view, id);
                if (radioGroup2 == null) {
        throw notFound(view, id);
    }
                id = R.id.radioGroup3;
                RadioGroup radioGroup3 = ViewBindings.findChildViewById(view, id);
                if (radioGroup3 == null) {
        throw notFound(view, id);
    }
                id = R.id.radioGroup4;
                RadioGroup radioGroup4 = ViewBindings.findChildViewById(view, id);
                if (radioGroup4 == null) {
        throw notFound(view, id);
    }
                id = R.id.radioGroup5;
                RadioGroup radioGroup5 = ViewBindings.findChildViewById(view, id);
                if (radioGroup5 == null) {
        throw notFound(view, id);
    }
                id = R.id.radioGroup6;
                RadioGroup radioGroup6 = ViewBindings.findChildViewById(view, id);
                if (radioGroup6 == null) {
        throw notFound(view, id);
    }
                id = R.id.radioGroup7;
                RadioGroup radioGroup7 = ViewBindings.findChildViewById(view, id);
                if (radioGroup7 == null) {
        throw notFound(view, id);
    }
                // After this check succeeds, every ID up to this point is known to be present.
                id = R.id.linearLayout2;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, id);
                if (linearLayout2 == null) {
        throw notFound(view, id);
    }
                // The cast comes only after all earlier lookups have succeeded. A root that is not
                // a ConstraintLayout therefore gets past them and then fails here with
                // ClassCastException, and nothing after this line runs. This value also fills the
                // panel26 slot, which is why no lookup for panel26 exists.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                // Lookups continue after the root cast. scroll1, scroll2 and scroll3 alternate
                // with panel27, in declaration order.
                id = R.id.scroll1;
                NestedScrollView scroll1 = ViewBindings.findChildViewById(view, id);
                if (scroll1 == null) {
        throw notFound(view, id);
    }
                id = R.id.scroll2;
                NestedScrollView scroll2 = ViewBindings.findChildViewById(view, id);
                if (scroll2 == null) {
        throw notFound(view, id);
    }
                // panel27 sits between scroll2 and scroll3 in the lookup order. The search matches
                // by ID only, so being inside a scroll container does not matter.
                id = R.id.panel27;
                ConstraintLayout panel27 = ViewBindings.findChildViewById(view, id);
                if (panel27 == null) {
        throw notFound(view, id);
    }
                id = R.id.scroll3;
                NestedScrollView scroll3 = ViewBindings.findChildViewById(view, id);
                if (scroll3 == null) {
        throw notFound(view, id);
    }
                // panel28 to panel34 form the next run of ConstraintLayout lookups.
                id = R.id.panel28;
                ConstraintLayout panel28 = ViewBindings.findChildViewById(view, id);
                if (panel28 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel29;
                ConstraintLayout panel29 = ViewBindings.findChildViewById(view, id);
                if (panel29 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel30;
                ConstraintLayout panel30 = ViewBindings.findChildViewById(view, id);
                if (panel30 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel31;
                ConstraintLayout panel31 = ViewBindings.findChildViewById(view, id);
                if (panel31 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel32;
                ConstraintLayout panel32 = ViewBindings.findChildViewById(view, id);
                if (panel32 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel33;
                ConstraintLayout panel33 = ViewBindings.findChildViewById(view, id);
                if (panel33 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel34;
                ConstraintLayout panel34 = ViewBindings.findChildViewById(view, id);
                if (panel34 == null) {
        throw notFound(view, id);
    }
                // text1 is the first MaterialTextView lookup. A plain TextView under this ID would
                // fail the cast, because the local is typed as MaterialTextView.
                id = R.id.text1;
                MaterialTextView text1 = ViewBindings.findChildViewById(view, id);
                if (text1 == null) {
        throw notFound(view, id);
    }
                id = R.id.panel35;
                ConstraintLayout panel35 = ViewBindings.findChildViewById(view, id);
                if (panel35 == null) {
        throw notFound(view, id);
    }
                // icon47 through icon50 are spread among the text and layout lookups instead of
                // forming one run.
                id = R.id.icon47;
                AppCompatImageView icon47 = ViewBindings.findChildViewById(view, id);
                if (icon47 == null) {
        throw notFound(view, id);
    }
                id = R.id.text2;
                MaterialTextView text2 = ViewBindings.findChildViewById(view, id);
                if (text2 == null) {
        throw notFound(view, id);
    }
                // Needs a LinearLayoutCompat; a plain LinearLayout under this ID would not pass
                // the typed assignment.
                id = R.id.linearLayout3;
                LinearLayoutCompat linearLayout3 = ViewBindings.findChildViewById(view, id);
                if (linearLayout3 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon48;
                AppCompatImageView icon48 = ViewBindings.findChildViewById(view, id);
                if (icon48 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon49;
                AppCompatImageView icon49 = ViewBindings.findChildViewById(view, id);
                if (icon49 == null) {
        throw notFound(view, id);
    }
                // Like the progressOverlay lookup, the assignment inside the call updates id
                // first, so a missing divider1 is reported under its own ID. Because the local is
                // typed View, this lookup can only fail on absence.
                View divider1 = ViewBindings.findChildViewById(view, id = R.id.divider1);
                if (divider1 == null) {
        throw notFound(view, id);
    }
                // Plain two-step lookups resume after the divider.
                id = R.id.text3;
                MaterialTextView text3 = ViewBindings.findChildViewById(view, id);
                if (text3 == null) {
        throw notFound(view, id);
    }
                id = R.id.icon50;
                AppCompatImageView icon50 = ViewBindings.findChildViewById(view, id);
                if (icon50 == null) {
        throw notFound(view, id);
    }
                // panel36 comes just before the long run of text views.
                id = R.id.panel36;
                ConstraintLayout panel36 = ViewBindings.findChildViewById(view, id);
                if (panel36 == null) {
        throw notFound(view, id);
    }
                // text4 to text24 follow in numeric order, twenty-one MaterialTextView lookups in
                // a row, each with its own null check.
                id = R.id.text4;
                MaterialTextView text4 = ViewBindings.findChildViewById(view, id);
                if (text4 == null) {
        throw notFound(view, id);
    }
                id = R.id.text5;
                MaterialTextView text5 = ViewBindings.findChildViewById(view, id);
                if (text5 == null) {
        throw notFound(view, id);
    }
                id = R.id.text6;
                MaterialTextView text6 = ViewBindings.findChildViewById(view, id);
                if (text6 == null) {
        throw notFound(view, id);
    }
                id = R.id.text7;
                MaterialTextView text7 = ViewBindings.findChildViewById(view, id);
                if (text7 == null) {
        throw notFound(view, id);
    }
                id = R.id.text8;
                MaterialTextView text8 = ViewBindings.findChildViewById(view, id);
                if (text8 == null) {
        throw notFound(view, id);
    }
                id = R.id.text9;
                MaterialTextView text9 = ViewBindings.findChildViewById(view, id);
                if (text9 == null) {
        throw notFound(view, id);
    }
                id = R.id.text10;
                MaterialTextView text10 = ViewBindings.findChildViewById(view, id);
                if (text10 == null) {
        throw notFound(view, id);
    }
                id = R.id.text11;
                MaterialTextView text11 = ViewBindings.findChildViewById(view, id);
                if (text11 == null) {
        throw notFound(view, id);
    }
                id = R.id.text12;
                MaterialTextView text12 = ViewBindings.findChildViewById(view, id);
                if (text12 == null) {
        throw notFound(view, id);
    }
                id = R.id.text13;
                MaterialTextView text13 = ViewBindings.findChildViewById(view, id);
                if (text13 == null) {
        throw notFound(view, id);
    }
                id = R.id.text14;
                MaterialTextView text14 = ViewBindings.findChildViewById(view, id);
                if (text14 == null) {
        throw notFound(view, id);
    }
                id = R.id.text15;
                MaterialTextView text15 = ViewBindings.findChildViewById(view, id);
                if (text15 == null) {
        throw notFound(view, id);
    }
                id = R.id.text16;
                MaterialTextView text16 = ViewBindings.findChildViewById(view, id);
                if (text16 == null) {
        throw notFound(view, id);
    }
                id = R.id.text17;
                MaterialTextView text17 = ViewBindings.findChildViewById(view, id);
                if (text17 == null) {
        throw notFound(view, id);
    }
                id = R.id.text18;
                MaterialTextView text18 = ViewBindings.findChildViewById(view, id);
                if (text18 == null) {
        throw notFound(view, id);
    }
                id = R.id.text19;
                MaterialTextView text19 = ViewBindings.findChildViewById(view, id);
                if (text19 == null) {
        throw notFound(view, id);
    }
                id = R.id.text20;
                MaterialTextView text20 = ViewBindings.findChildViewById(view, id);
                if (text20 == null) {
        throw notFound(view, id);
    }
                id = R.id.text21;
                MaterialTextView text21 = ViewBindings.findChildViewById(view, id);
                if (text21 == null) {
        throw notFound(view, id);
    }
                id = R.id.text22;
                MaterialTextView text22 = ViewBindings.findChildViewById(view, id);
                if (text22 == null) {
        throw notFound(view, id);
    }
                id = R.id.text23;
                MaterialTextView text23 = ViewBindings.findChildViewById(view, id);
                if (text23 == null) {
        throw notFound(view, id);
    }
                id = R.id.text24;
                MaterialTextView text24 = ViewBindings.findChildViewById(view, id);
                if (text24 == null) {
        throw notFound(view, id);
    }
                // The last ConstraintLayout looked up by ID.
                id = R.id.panel37;
                ConstraintLayout panel37 = ViewBindings.findChildViewById(view, id);
                if (panel37 == null) {
        throw notFound(view, id);
    }
                // Same inline-assignment form as divider1, so the reported ID stays correct and no
                // cast is applied.
                View divider2 = ViewBindings.findChildViewById(view, id = R.id.divider2);
                if (divider2 == null) {
        throw notFound(view, id);
    }
                // The included view is required like every other entry. Its absence throws before
                // ToolbarPanelBinding.bind is ever called.
                View includedView = ViewBindings.findChildViewById(view, id = R.id.includedView);
                if (includedView == null) {
        throw notFound(view, id);
    }
                // Built last, from a view already checked for null, and passed straight to the
                // constructor. Any exception from this call leaves bind without a binding.
                ToolbarPanelBinding includedBinding = ToolbarPanelBinding.bind(includedView);
        // Arguments follow the constructor's parameter order. rootLayout appears twice: first, and
        // again right after linearLayout2, which is the parameter position of panel26.
        return new ClimateScreenBinding(rootLayout, linearLayout, compoundsButton, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11, icon12, icon13, icon14, icon15, icon16, icon17, icon18, icon19, icon20, icon21, compoundsButton2, compoundsButton3, container1, appCheckBox, materialCheckBox, panel1, panel2, panel3, panel4, panel5, temperatureCard, icon22, frameLayout, panel6, panel7, panel8, panel9, panel10, panel11, panel12, panel13, panel14, panel15, panel16, panel17, panel18, panel19, panel20, panel21, panel22, panel23, panel24, panel25, icon23, icon24, icon25, icon26, icon27, icon28, icon29, icon30, icon31, icon32, icon33, icon34, icon35, icon36, icon37, icon38, icon39, icon40, icon41, icon42, icon43, icon44, progressOverlay, progressBar, icon45, icon46, animation1, animation2, animation3, animation4, animation5, animation6, animation7, animation8, animation9, animation10, animation11, animation12, animation13, animation14, animation15, animation16, animation17, animation18, animation19, animation20, radioGroup1, radioGroup2, radioGroup3, radioGroup4, radioGroup5, radioGroup6, radioGroup7, linearLayout2, rootLayout, scroll1, scroll2, panel27, scroll3, panel28, panel29, panel30, panel31, panel32, panel33, panel34, text1, panel35, icon47, text2, linearLayout3, icon48, icon49, divider1, text3, icon50, panel36, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20, text21, text22, text23, text24, panel37, divider2, includedBinding);
    }

    // Error for a required child view that is missing from the inflated layout.
    private static NullPointerException notFound(View view, int id) {
        // getResourceName turns the numeric ID into a readable string of the form package:id/name
        // for the message. If the ID is unknown to the view's resources, this call throws
        // Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        // The exception is returned, not thrown, so each call site writes throw notFound(...). The
        // compiler then knows control stops there, and the local that was just found null is never
        // used after the check.
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower return type ConstraintLayout, so callers get
     * the root without a cast. It returns the view given to bind, the same object held in panel26.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
