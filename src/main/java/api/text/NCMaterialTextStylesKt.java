package api.text;

import V6.s_2;

import resources.R;

import g1.I_2;

import k1.B_2;

import n0.T_2;

import p0.o_2;

import r1.w_2;

import ui.theme.TextStyleKt;

/**
 * Text styles built from color and dimension resources during composition. Apart from the first
 * call in each getter, the typography argument is never read.
 */
public abstract class NCMaterialTextStylesKt {
    public static final I_2 getGuideToolbarStyle(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        // Each getter opens with composer.x and closes with composer.P using its own key, also
        // passed to o_2.Q; any new return path must keep the pair balanced.
        composer.x(1852051954);
        if (o_2.H()) {
            o_2.Q(1852051954, i, -1, "org.valmedex.service.core.com.common.<get-guideToolbarStyle> (NCMaterialTextView.kt:215)");
        }
        k1.k_2 fontFamily = TextStyleKt.getFontFamily();
        long color = c1.b_2.a(R.color.guideToolbarText, composer, 0);
        int textAlign = q1.k_2.b.b();
        long fontSize = w_2.d(c1.f_2.a(R.dimen.toolbarTextSize, composer, 0));
        // The line height is fixed at 20.8 while the font size follows R.dimen.toolbarTextSize,
        // so raising that dimension does not raise the line height.
        long lineHeight = w_2.c(20.8);
        I_2 style = new I_2(color, fontSize, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, textAlign, lineHeight, null,
                null, null, 0, 0, null, 16580572, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }

    /**
     * No font size is set here; the H4 and H5 getters add their own size and line height on top of
     * this base.
     */
    public static final I_2 getNcHeadLine(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        composer.x(447901624);
        if (o_2.H()) {
            o_2.Q(447901624, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLine> (NCMaterialTextView.kt:19)");
        }
        B_2 fontFamily = k1.k_2.h.b();
        long color = c1.b_2.a(R.color.primaryText, composer, 0);
        long lineHeight = w_2.d(c1.f_2.a(R.dimen.headlineLineHeight, composer, 0));
        int textAlign = q1.k_2.b.b();
        I_2 style = new I_2(color, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, textAlign, lineHeight, null,
                null, null, 0, 0, null, 16580574, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }

    public static final I_2 getNcHeadLineH4(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        composer.x(91928376);
        if (o_2.H()) {
            o_2.Q(91928376, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH4> (NCMaterialTextView.kt:73)");
        }
        I_2 headLine = getNcHeadLine(n0.w_2.a.c(composer, n0.w_2.b), composer, 0);
        long fontSize = w_2.d(c1.f_2.a(R.dimen.headlineH4TextSize, composer, 0));
        // H4 and H5 both take their line height from R.dimen.headlineSmallLineHeight, so changing
        // it affects both.
        long lineHeight = w_2.d(c1.f_2.a(R.dimen.headlineSmallLineHeight, composer, 0));
        I_2 style = I_2.c(headLine, 0L, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
                q1.k_2.b.b(), lineHeight, null, null, null, 0, 0, null, 16580605, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }

    public static final I_2 getNcHeadLineH4LowEmphasis(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        composer.x(-1314693884);
        if (o_2.H()) {
            o_2.Q(-1314693884, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH4LowEmphasis> (NCMaterialTextView.kt:94)");
        }
        // Only the color changes, to R.color.secondaryText.
        I_2 style = I_2.c(getNcHeadLineH4(n0.w_2.a.c(composer, n0.w_2.b), composer, 0), c1.b_2.a(R.color.secondaryText, composer, 0), 0L, null, null, null, null, null,
                0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }

    public static final I_2 getNcHeadLineH4MediumEmphasis(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        composer.x(-439785960);
        if (o_2.H()) {
            o_2.Q(-439785960, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH4MediumEmphasis> (NCMaterialTextView.kt:89)");
        }
        // Unlike the low-emphasis variant, no replacement color or size is passed; only the H4
        // style and empty arguments.
        I_2 style = I_2.c(getNcHeadLineH4(n0.w_2.a.c(composer, n0.w_2.b), composer, 0), 0L, 0L, null, null, null, null, null, 0L, null, null, null,
                0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777215, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }

    public static final I_2 getNcHeadLineH5(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        composer.x(-1087739048);
        if (o_2.H()) {
            o_2.Q(-1087739048, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH5> (NCMaterialTextView.kt:101)");
        }
        I_2 style = I_2.c(getNcHeadLine(n0.w_2.a.c(composer, n0.w_2.b), composer, 0), 0L, w_2.d(c1.f_2.a(R.dimen.headlineH5TextSize, composer, 0)), null, null, null, null,
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.d(c1.f_2.a(R.dimen.headlineSmallLineHeight, composer, 0)), null, null,
                null, 0, 0, null, 16646141, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }

    public static final I_2 getNcHeadLineH5MediumEmphasis(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        composer.x(560222200);
        if (o_2.H()) {
            o_2.Q(560222200, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH5MediumEmphasis> (NCMaterialTextView.kt:129)");
        }
        // Takes H5 and replaces only the color, with R.color.secondaryText.
        I_2 style = I_2.c(getNcHeadLineH5(n0.w_2.a.c(composer, n0.w_2.b), composer, 0), c1.b_2.a(R.color.secondaryText, composer, 0), 0L, null, null, null, null, null,
                0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }

    /**
     * Same arguments as getGuideToolbarStyle; the two differ only in color, here
     * R.color.primaryText.
     */
    public static final I_2 getToolbarStyle(T_2 typography, p0.l_2 composer, int i) {
        s_2.k(typography, "<this>");
        composer.x(-699524264);
        if (o_2.H()) {
            o_2.Q(-699524264, i, -1, "org.valmedex.service.core.com.common.<get-toolbarStyle> (NCMaterialTextView.kt:204)");
        }
        k1.k_2 fontFamily = TextStyleKt.getFontFamily();
        long color = c1.b_2.a(R.color.primaryText, composer, 0);
        int textAlign = q1.k_2.b.b();
        long fontSize = w_2.d(c1.f_2.a(R.dimen.toolbarTextSize, composer, 0));
        long lineHeight = w_2.c(20.8);
        I_2 style = new I_2(color, fontSize, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, textAlign, lineHeight, null,
                null, null, 0, 0, null, 16580572, null);
        if (o_2.H()) {
            o_2.P();
        }
        composer.P();
        return style;
    }
}
