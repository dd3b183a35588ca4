/*
 * Shows three cards for starting a new area, speed or time restriction. It reads an optional
 * GfcRestrictions from the "gfcRestrictions" extra and counts the existing entries of each kind.
 * Each card's status text and clickability are set from that count: area and speed allow three
 * entries, time allows one. initializeViews makes every card non-clickable, and
 * refreshAlertSummaries then re-enables the allowed ones, so onCreate must call them in that
 * order. A tapped card builds an empty restriction, opens its editor with postType 1 and a
 * forwarded result, and finishes this screen.
 */
package org.valmedex.service.nci.restrictions.view.cross

import analytics3.AnalyticsScreen
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.CardGridBinding2
import resources.R
import api.text.ActivityTransitions
import app.util.ArabicNumeralUtil
import app.util.LocaleHelper

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat

import java.util.Locale

import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.restrictions.model.GfcRestrictions
import org.valmedex.service.nci.restrictions.model.area.AreaParameters
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedParameters
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeParameters
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction
import org.valmedex.service.nci.restrictions.view.area.DalraViaActivity
import org.valmedex.service.nci.restrictions.view.speed.SpeedRestrictionActivity
import org.valmedex.service.nci.restrictions.view.time.TimeRestrictionActivity

class AddAlertActivity : BaseToolBarActivity() {

    private lateinit var addAlertActivityBinding: CardGridBinding2
    /**
     * Stays null when the extra is absent. Every section then shows as enabled with its full
     * limit.
     */
    private var restrictions: GfcRestrictions? = null

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.ADD_RESTRICTION
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
    }


    override fun getContentLayout(): View {
        // initializeViews and the update methods read this lateinit binding, so they throw unless
        // this has already run.
        addAlertActivityBinding = CardGridBinding2.inflate(layoutInflater)
        return addAlertActivityBinding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra, or one of another type, yields null, and let then leaves restrictions
        // unchanged.
        IntentCompat.getParcelableExtra(intent, "gfcRestrictions", GfcRestrictions::class.java)?.let {
            restrictions = it
        }

        initializeViews()
        refreshAlertSummaries()
    }

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * Takes area as an example. With 2 entries the card is enabled and shows 1 remaining. With 3
     * it is disabled. With none, or a null list, it is enabled and a count of 0 selects the
     * total-limit text.
     */
    private fun refreshAlertSummaries() {
        val dalraVia = restrictions?.areaRestrictions
        val speedRestriction = restrictions?.speedRestrictions
        val timeRestriction = restrictions?.timeRestrictions

        //Area
        if (dalraVia != null && dalraVia.isNotEmpty()) {
            // The third argument is the number of free slots. With 4 entries it would be -1, but
            // size < 3 is false, so the disabled branch runs first.
            updateAreaSection(dalraVia.size < 3, 3, 3 - dalraVia.size)
        } else {
            updateAreaSection(true, 3, 0)
        }

        //Speed
        if (speedRestriction != null && speedRestriction.isNotEmpty()) {
            updateSpeedSection(speedRestriction.size < 3, 3, 3 - speedRestriction.size)
        } else {
            updateSpeedSection(true, 3, 0)
        }

        //Time
        if (timeRestriction != null && timeRestriction.isNotEmpty()) {
            // There is a single time slot, so any existing entry disables the card. No remaining
            // count is passed.
            updateTimeSection(timeRestriction.size < 1, 1)
        } else {
            updateTimeSection(true, 1)
        }
    }

    /**
     * areaCount is the number of remaining slots. 0 stands for "no entries yet" and selects the
     * total-limit wording instead.
     */
    private fun updateAreaSection(isEnable: Boolean, maxCount: Int, areaCount: Int) {
        if (isEnable) {
            val alertInfoColor = ContextCompat.getColor(this, R.color.primary_brand_medium)
            addAlertActivityBinding.textTwo.setTextColor(alertInfoColor)
            // This is true only for a positive remaining count.
            if (areaCount != 0 && areaCount >= 0) {
                if (LocaleHelper.isArabic()) {
                    // For Arabic, the plural string is formatted first and its digits are then
                    // converted to Western digits.
                    val iS = resources.getQuantityString(R.plurals.restrictions_area_status_number_remaining, areaCount, areaCount)
                    addAlertActivityBinding.textTwo.text = ArabicNumeralUtil.toWesternDigits(iS)
                } else {
                    addAlertActivityBinding.textTwo.text =
                            resources.getQuantityString(R.plurals.restrictions_area_status_number_remaining, areaCount, areaCount)
                }
            } else {
                if (LocaleHelper.isArabic()) {
                    val iS = resources.getQuantityString(R.plurals.restrictions_area_limit_total, maxCount, maxCount)
                    addAlertActivityBinding.textTwo.text = ArabicNumeralUtil.toWesternDigits(iS)
                } else {
                    addAlertActivityBinding.textTwo.text = resources.getQuantityString(R.plurals.restrictions_area_limit_total, maxCount, maxCount)
                }
            }
        } else {
            // The text colour is set only in the enabled branch, so the limit-reached text keeps
            // whatever colour the card already had.
            if (LocaleHelper.isArabic()) {
                addAlertActivityBinding.textTwo.text = getString(R.string.restrictions_area_status_limit_reached_ar)
            } else {
                addAlertActivityBinding.textTwo.text = getString(R.string.restrictions_ar_status_limit_reached, getString(R.string.dialog_view_alerts))
            }
        }
        // The click listener stays attached, and only clickability follows isEnable.
        addAlertActivityBinding.cardOne.isClickable = isEnable
    }

    /**
     * Mirrors updateAreaSection for textFive and cardTwo, with the same plural resources and the
     * same meaning of 0.
     */
    private fun updateSpeedSection(isEnable: Boolean, maxCount: Int, speedCount: Int) {
        if (isEnable) {
            val alertInfoColor = ContextCompat.getColor(this, R.color.primary_brand_medium)
            addAlertActivityBinding.textFive.setTextColor(alertInfoColor)
            if (speedCount != 0 && speedCount >= 0) {
                if (LocaleHelper.isArabic()) {
                    val iS = resources.getQuantityString(R.plurals.restrictions_area_status_number_remaining, speedCount, speedCount)
                    addAlertActivityBinding.textFive.text = ArabicNumeralUtil.toWesternDigits(iS)
                } else {
                    addAlertActivityBinding.textFive.text =
                            resources.getQuantityString(R.plurals.restrictions_area_status_number_remaining, speedCount, speedCount)
                }
            } else {
                if (LocaleHelper.isArabic()) {
                    val iS = resources.getQuantityString(R.plurals.restrictions_area_limit_total, maxCount, maxCount)
                    addAlertActivityBinding.textFive.text = ArabicNumeralUtil.toWesternDigits(iS)
                } else {
                    addAlertActivityBinding.textFive.text = resources.getQuantityString(R.plurals.restrictions_area_limit_total, maxCount, maxCount)
                }
            }
        } else {
            if (LocaleHelper.isArabic()) {
                addAlertActivityBinding.textFive.text = getString(R.string.restrictions_speed_status_limit_reached_ar)
            } else {
                addAlertActivityBinding.textFive.text = getString(R.string.restrictions_ar_status_limit_reached, getString(R.string.prompt_speed_limit_title))
            }
        }
        addAlertActivityBinding.cardTwo.isClickable = isEnable
    }

    /**
     * There is no remaining count, so an enabled card always shows the total limit.
     */
    private fun updateTimeSection(isEnable: Boolean, maxCount: Int) {
        if (isEnable) {
            val alertInfoColor = ContextCompat.getColor(this, R.color.primary_brand_medium)
            addAlertActivityBinding.textEight.setTextColor(alertInfoColor)
            if (LocaleHelper.isArabic()) {
                val iS = resources.getQuantityString(R.plurals.restrictions_area_limit_total, maxCount, maxCount)
                addAlertActivityBinding.textEight.text = ArabicNumeralUtil.toWesternDigits(iS)
            } else {
                addAlertActivityBinding.textEight.text = resources.getQuantityString(R.plurals.restrictions_area_limit_total, maxCount, maxCount)
            }
        } else {
            if (LocaleHelper.isArabic()) {
                addAlertActivityBinding.textEight.text = getString(R.string.restrictions_time_status_limit_reached_ar)
            } else {
                // The schedule word is lowercased with Locale.ROOT before it is inserted into the
                // shared limit-reached string.
                addAlertActivityBinding.textEight.text = getString(R.string.restrictions_ar_status_limit_reached, getString(R.string.word_schedule).lowercase(Locale.ROOT))
            }
        }
        addAlertActivityBinding.cardThree.isClickable = isEnable
    }


    /**
     * setOnClickListener makes a view clickable. Each isClickable = false must therefore come
     * after its listener, or the cards would start enabled.
     */
    private fun initializeViews() {
        addAlertActivityBinding.cardOne.setOnClickListener { openDalraVia() }
        addAlertActivityBinding.cardOne.isClickable = false
        addAlertActivityBinding.cardTwo.setOnClickListener { openSpeedRestriction() }
        addAlertActivityBinding.cardTwo.isClickable = false
        addAlertActivityBinding.cardThree.setOnClickListener { openTimeRestriction() }
        addAlertActivityBinding.cardThree.isClickable = false
    }

    /**
     * Handlers
     */
    private fun openDalraVia() {
        // Starts from default AreaParameters. The id is taken from the existing restrictions only
        // when they were passed in.
        val parameters = AreaParameters()
        val dalraVia = DalraVia(parameters)
        if (restrictions != null) {
            dalraVia.id = restrictions!!.getUniqueIdentifiersForArea()
        }
        val intent = Intent(this, DalraViaActivity::class.java)
        intent.putExtra("postType", 1)
        intent.putExtra("dalraVia", dalraVia)
        // This activity finishes right away, so a result set by the editor is delivered to
        // whichever activity started this one for a result.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        // The enter animation is applied right after startActivity, and finish removes this screen
        // from the back stack.
        ActivityTransitions.overrideTransition(this, R.anim.enter_transition, 0)
        finish()
    }

    /**
     * Same flow as openDalraVia, for a speed restriction under the "speedRestriction" key.
     */
    private fun openSpeedRestriction() {
        val parameters = SpeedParameters()
        val speedRestriction = SpeedRestriction(parameters)
        if (restrictions != null) {
            speedRestriction.id = restrictions!!.getUniqueIdentifiersForSpeed()
        }
        val intent = Intent(this, SpeedRestrictionActivity::class.java)
        intent.putExtra("postType", 1)
        intent.putExtra("speedRestriction", speedRestriction)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        ActivityTransitions.overrideTransition(this, R.anim.enter_transition, 0)
        finish()
    }

    /**
     * Same flow again, for a time restriction under the "timeRestriction" key.
     */
    private fun openTimeRestriction() {
        val parameters = TimeParameters()
        val timeRestriction = TimeRestriction(parameters)
        if (restrictions != null) {
            timeRestriction.id = restrictions!!.getUniqueIdentifiersForTime()
        }
        val intent = Intent(this, TimeRestrictionActivity::class.java)
        intent.putExtra("postType", 1)
        intent.putExtra("timeRestriction", timeRestriction)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        ActivityTransitions.overrideTransition(this, R.anim.enter_transition, 0)
        finish()
    }

}
