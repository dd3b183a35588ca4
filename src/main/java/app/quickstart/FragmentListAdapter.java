package app.quickstart;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import V6.s_2;

import O2.a_2;

public final class FragmentListAdapter extends a_2 {
    private final List fragments;

    public FragmentListAdapter(FragmentActivity fragmentActivity, List fragments) {
        super(fragmentActivity);
        s_2.k(fragmentActivity, "fragmentActivity");
        s_2.k(fragments, "fragments");
        // The list is kept by reference, so item count and positions follow later changes to it.
        this.fragments = fragments;
    }

    @Override
    public Fragment f(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
