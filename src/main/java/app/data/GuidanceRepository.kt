/*
 * Holds a fixed list of store guide pages that is built once, when the repository is created. The
 * list is read-only, so nothing is loaded or changed later.
 */
package app.data

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.guidance.AccessLevel
import app.guidance.BtnConfig
import app.guidance.GuideItem
import app.guidance.ToolbarTitle
import resources.R

/** The store guidance's content: one guide a store screen, with its title and access-level buttons. */
class GuidanceRepository {
    /**
     * There are two guides, in this order: plans, with FREE and VIEW buttons, then subscriptions,
     * with MANAGE and EXTEND buttons. Both use the same placeholder image and a toolbar title at
     * TopStart. In each guide, the first button sits at CenterStart with 16.dp and the second at
     * CenterEnd with (-16).dp.
     */
    val items: List<GuideItem> = listOf(
        GuideItem(
            R.string.store_guide_plans_title, R.string.store_guide_plans_subtitle, R.drawable.image_placeholder,
            listOf(ToolbarTitle(R.string.store_guide_plans_toolbar, Alignment.TopStart, 16.dp, 16.dp)),
            listOf(
                BtnConfig(AccessLevel.FREE, Alignment.CenterStart, 16.dp, 0.dp),
                BtnConfig(AccessLevel.VIEW, Alignment.CenterEnd, (-16).dp, 0.dp)
            )
        ),
        GuideItem(
            R.string.store_guide_subscriptions_title, R.string.store_guide_subscriptions_subtitle, R.drawable.image_placeholder,
            listOf(ToolbarTitle(R.string.store_guide_subscriptions_toolbar, Alignment.TopStart, 16.dp, 16.dp)),
            listOf(
                BtnConfig(AccessLevel.MANAGE, Alignment.CenterStart, 16.dp, 0.dp),
                BtnConfig(AccessLevel.EXTEND, Alignment.CenterEnd, (-16).dp, 0.dp)
            )
        )
    )
}
