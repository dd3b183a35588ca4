/*
 * Feeds a fixed list of fragments to a ViewPager2 through FragmentStateAdapter, one page for each
 * list entry.
 */
package app.quickstart;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class FragmentListAdapter extends FragmentStateAdapter {
    private final List fragments;

    public FragmentListAdapter(FragmentActivity fragmentActivity, List fragments) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself rather than a new one, and an element that isn't a
        // Fragment fails this cast.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The list is read on every call, so the count follows its current size.
        return this.fragments.size();
    }
}
