/*
 * Finds card views in an activity's content tree and forwards lifecycle calls to them. On
 * setContentView it walks the tree and collects every ViewGroup that implements CardViewLifecycle,
 * without searching inside a found card. It then passes the content view and each later lifecycle
 * callback to every collected card, in collection order. The children list is the shared state:
 * null until the first collection, appended to rather than cleared, and set back to null once
 * onDestroy has been forwarded. Title, activity-result and new-intent callbacks are not forwarded.
 */
package app.addon;

import resources.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import app.logging.NciLog;
import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.core.view.cardview.CardViewLifecycle;
import org.valmedex.service.nci.garritix.NCIApplication;

public class ChildAddonDispatcher implements ActivityEventListener {
    /**
     * Null until the first collection and again after onDestroy; it holds the cards found in the
     * content tree.
     */
    ArrayList<CardViewLifecycle> children = null;

    private void collectContentAddons(AddonActivity activity) {
        try {
            // The container is looked up by a fixed id on the activity. If the activity returns
            // null, the window's decor view is tried next.
            ViewGroup container = activity.findViewById(16908290);
            if (container == null) {
                container = activity.getWindow().getDecorView().findViewById(16908290);
            }
            if (container != null) {
                collectAddonViews(container);
            }
        } catch (Exception e) {
            NciLog.errorWithThrowable("BaseActivity", NCIApplication.getInstance().getString(R.string.error_collect_content_views), e);
        }
    }

    /**
     * Appends to children without clearing it; a card already collected is not added again. A
     * null parent still creates the empty list.
     */
    protected void collectAddonViews(ViewGroup viewParent) {
        int i = 0;
        if (children == null) {
            children = new ArrayList();
        }
        // A card's own subtree is not searched, so a card nested inside another card is never
        // collected.
        if (viewParent instanceof CardViewLifecycle) {
            if (!children.contains(viewParent)) {
                children.add((CardViewLifecycle) viewParent);
            }
            return;
        }
        if (viewParent != null) {
            while (i < viewParent.getChildCount()) {
                // Child views that are not ViewGroups are skipped.
                if (viewParent.getChildAt(i) instanceof ViewGroup) {
                    collectAddonViews((ViewGroup) viewParent.getChildAt(i));
                }
                i++;
            }
        }
    }

    @Override
    public void setContentView(View view, AddonActivity activity) {
        // Collection runs first so that cards in the new tree receive this same call. Cards
        // collected from an earlier content view stay in the list and receive it too.
        collectContentAddons(activity);
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).setContentView(view, activity);
            }
        }
    }

    /**
     * Title changes, activity results and new intents stop here and are not passed to any card.
     */
    @Override
    public void setTitle(CharSequence title, AddonActivity activity) {
    }

    @Override
    public void setTitle(int titleId, AddonActivity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, AddonActivity activity) {
    }

    @Override
    public void onNewIntent(Intent intent, AddonActivity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, AddonActivity activity) {
        // Cards receive onCreate only if setContentView has already collected them; until then
        // children is null and nothing happens.
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onCreate(savedInstanceState, activity);
            }
        }
    }

    @Override
    public void onResume(AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onResume(activity);
            }
        }
    }

    @Override
    public void onPause(AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onPause(activity);
            }
        }
    }

    @Override
    public void onStart(AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onStart(activity);
            }
        }
    }

    @Override
    public void onStop(AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onStop(activity);
            }
        }
    }

    @Override
    public void onPreStop(AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onPreStop(activity);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState, AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onSaveInstanceState(savedState, activity);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState, AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onRestoreInstanceState(savedState, activity);
            }
        }
    }

    @Override
    public void onDestroy(AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onDestroy(activity);
            }
        }
        // Once the list is dropped, later callbacks reach no card until setContentView collects
        // again. That includes onPreDestroy if it arrives after onDestroy.
        children = null;
    }

    @Override
    public void onPreDestroy(AddonActivity activity) {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                ((CardViewLifecycle) it.next()).onPreDestroy(activity);
            }
        }
    }
}
