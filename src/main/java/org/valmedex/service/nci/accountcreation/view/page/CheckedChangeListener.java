/*
 * Forwards every checked-state change of a compound button to the owning Step2TermsViewGroup,
 * which then recomputes whether its submit buttons are enabled and clickable.
 */
package org.valmedex.service.nci.accountcreation.view.page;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final Step2TermsViewGroup group;

    CheckedChangeListener(Step2TermsViewGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Step2TermsViewGroup.refreshButtons(group);
    }

}
