/*
 * Adds activity-only callbacks to the card lifecycle: activity results, new intents and title
 * changes, each passed the AddonActivity they came from.
 */
package app.addon;

import android.content.Intent;

import org.valmedex.service.core.view.AddonActivity;
import org.valmedex.service.core.view.cardview.CardViewLifecycle;

public interface ActivityEventListener extends CardViewLifecycle {

    public void onActivityResult(int requestCode, int resultCode, Intent data, AddonActivity addWhere);

    public void onNewIntent(Intent intent, AddonActivity addWhere);

    public void setTitle(CharSequence title, AddonActivity addWhere);

    public void setTitle(int titleId, AddonActivity addWhere);

}
