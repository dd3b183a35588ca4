/*
 * Immutable value holding three int fields (title, subtitle, imageRes) and two lists (toolbar
 * titles and dotted button configs). Only the lists are checked non-null. equals and hashCode
 * cover all five fields in the same order, so two items with equal fields are interchangeable in
 * hashed collections.
 */
package app.guidance;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GuideItem {
    private final int imageRes;
    private final int subtitle;
    private final int title;
    private final List<ToolbarTitle> toolbarTitle;
    private final List<BtnConfig> dottedBtn;

    /**
     * The lists are stored by reference without a copy, so later changes to them show through the
     * getters and alter equals and hashCode.
     */
    public GuideItem(int title, int subtitle, int imageRes, List<ToolbarTitle> toolbarTitle, List<BtnConfig> dottedBtn) {
        Intrinsics.checkNotNullParameter(toolbarTitle, "toolbarTitle");
        Intrinsics.checkNotNullParameter(dottedBtn, "dottedBtn");
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
        this.toolbarTitle = toolbarTitle;
        this.dottedBtn = dottedBtn;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GuideItem)) {
            return false;
        }
        GuideItem guideItem = (GuideItem) object;
        if (this.title != guideItem.title) {
            return false;
        }
        if (this.subtitle != guideItem.subtitle) {
            return false;
        }
        if (this.imageRes != guideItem.imageRes) {
            return false;
        }
        // List equality compares elements in order, so the same entries in a different order make
        // two items unequal.
        if (!Intrinsics.areEqual(this.toolbarTitle, guideItem.toolbarTitle)) {
            return false;
        }
        return Intrinsics.areEqual(this.dottedBtn, guideItem.dottedBtn);
    }

    public final List<BtnConfig> getDottedBtn() {
        return this.dottedBtn;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final int getSubtitle() {
        return this.subtitle;
    }

    public final int getTitle() {
        return this.title;
    }

    public final List<ToolbarTitle> getToolbarTitle() {
        return this.toolbarTitle;
    }

    @Override
    public int hashCode() {
        // Folds the fields with factor 31 in the order title, subtitle, imageRes, toolbarTitle,
        // dottedBtn. Example: title 1, subtitle 2, imageRes 3 and two empty lists (hash 1 each)
        // give 1*31+2 = 33, 33*31+3 = 1026, 1026*31+1 = 31807, 31807*31+1 = 986018.
        return (((((((Integer.hashCode(this.title) * 31) + Integer.hashCode(this.subtitle)) * 31) + Integer.hashCode(this.imageRes)) * 31)
                + this.toolbarTitle.hashCode()) * 31) + this.dottedBtn.hashCode();
    }

    @Override
    public String toString() {
        return "GuideItem(title=" + this.title + ", subtitle=" + this.subtitle + ", imageRes=" + this.imageRes
                + ", toolbarTitle=" + this.toolbarTitle + ", dottedBtn=" + this.dottedBtn + ")";
    }
}
