/*
 * Binds one AccountItem to a RecyclerView row, choosing what to show by the item's typeItem and by
 * which ViewBinding class the holder was built with. bindItem is the single entry point: it
 * branches on the type, tests the binding class, and hands off to private helpers that set texts,
 * visibility, sizes and colors. Most rows then route clicks through bindClickListener, which
 * forwards the item's id to the shared IOnClickAccountItem listener. Holders are reused, so a bind
 * replaces only the properties its branch sets, and the others keep values from the layout or from
 * the previous item.
 */
package app.account.ui

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import resources.R
import app.lifecycle.DashboardHelper
import app.ui.binding.ConstraintTextBinding
import app.ui.binding.LabelPairBinding
import app.ui.binding.TextLinearBinding
import app.ui.binding.ThreeLabelBinding
import app.ui.binding.TwoLabelBinding
import app.util.FeatureConfig
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.model.AccountItem
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem
import org.valmedex.service.nci.profile.model.PhoneNumberVerification

/**
 * Holds one row's binding and an optional click listener; with a null listener, rows that get a
 * click handler are clickable but clicks do nothing.
 */
class AccountItemViewHolder(
    private val binding: ViewBinding,
    private val listener: IOnClickAccountItem?
) : RecyclerView.ViewHolder(binding.root) {

    companion object

    fun bindItem(item: AccountItem) {
        // Runs before the type switch, so the enabled state follows the item for every type,
        // including separators and rows whose binding does not match.
        itemView.isEnabled = item.isEnabled

        // Each branch tests the binding class before using it, which also smart-casts it; a
        // binding of another class gets nothing beyond the enabled state.
        when (item.typeItem) {
            AccountItem.TYPE_SECTION -> {
                // Only a TextLinearBinding with a non-zero title resource is touched; a zero title
                // leaves the label as it was.
                if (binding is TextLinearBinding && item.resTitle != 0) {
                    binding.label.visibility = View.VISIBLE
                    binding.label.setText(item.resTitle)
                }
            }
            
            AccountItem.TYPE_ITEM, AccountItem.TYPE_REMOTE -> {
                if (binding is TwoLabelBinding) {
                    if (!item.isEnabled) {
                        bindTitle(item.resTitle, binding)
                        binding.valueLabel.visibility = View.GONE
                        // Disabled rows stop here with only the title shown and the value hidden;
                        // padding, click handler, colors and sizes are skipped and keep whatever
                        // the view already had.
                        return
                    }
                    
                    // A negative top padding pulls the title 4dp up; at density 2.0 that is -8px.
                    binding.titleLabel.setPaddingRelative(dpToPx(0), dpToPx(-4), dpToPx(0), dpToPx(0))
                    
                    // A zero title resource means resText itself becomes the title, falling back
                    // to defaultTitle when resText is null or empty, and the value label is
                    // hidden.
                    if (item.resTitle == 0) {
                        binding.titleLabel.visibility = View.VISIBLE
                        if (TextUtils.isEmpty(item.resText)) {
                            binding.titleLabel.setText(R.string.defaultTitle)
                        } else {
                            binding.titleLabel.text = item.resText
                        }
                        // Ids starting with vehicle_ get a one-line title cut with an ellipsis at
                        // the end instead of wrapping.
                        if (item.idItem.startsWith("vehicle_")) {
                            binding.titleLabel.ellipsize = TextUtils.TruncateAt.END
                            binding.titleLabel.setSingleLine()
                        }
                        binding.valueLabel.visibility = View.GONE
                    } else {
                        bindTitle(item.resTitle, binding)
                        // With a title, resText drives the value label three ways: null hides it,
                        // an empty string shows a dash, and anything else is shown as is.
                        if (item.resText != null) {
                            binding.valueLabel.visibility = View.VISIBLE
                            if (TextUtils.isEmpty(item.resText)) {
                                binding.valueLabel.setText("-")
                            } else {
                                binding.valueLabel.text = item.resText
                            }
                        } else {
                            binding.valueLabel.visibility = View.GONE
                        }
                    }
                    // Replaces any click handler left by a previous item with one that reports
                    // this item's id.
                    bindClickListener(item.idItem, binding)
                    
                    // Color precedence is critical, then navigatable, then the default text color,
                    // so isCritical wins even when isNavigatable is also true.
                    if (item.isCritical) {
                        binding.titleLabel.setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.criticalText)
                        )
                    } else if (item.isNavigatable) {
                        binding.titleLabel.setTextColor(
                            DashboardHelper.resolveThemeAttribute(itemView.context, R.attr.accentTextColor)
                        )
                    } else {
                        binding.titleLabel.setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.defaultText)
                        )
                    }
                    
                    // Three compact switch titles get 12sp and every other title 16sp, while the
                    // value label is fixed at 14sp in this branch.
                    if (item.resTitle == R.string.compactSwitchTitle ||
                        item.resTitle == R.string.compactSwitchHeader ||
                        item.resTitle == R.string.compactSwitchLabel) {
                        binding.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    } else {
                        binding.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    }
                    
                    binding.valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
            }
            
            AccountItem.TYPE_VEHICLE_DATA -> {
                if (binding is ThreeLabelBinding) {
                    // A null id becomes an empty string, which matches none of the ids
                    // bindValueRow checks and reaches bindClickListener as non-null, so a click
                    // reports the empty id.
                    val idItem = if (item.idItem != null) item.idItem else ""
                    bindValueRow(idItem, item.resTitle, item.resText ?: "", binding)
                }
            }
            
            AccountItem.TYPE_HINT -> {
                if (binding is ConstraintTextBinding) {
                    bindTitleOnlyRow(item.idItem ?: "", item.resTitle, binding)
                }
            }
            
            // Separators need no binding work; only the enabled state set above applies.
            AccountItem.TYPE_SEPARATOR -> {}
            
            AccountItem.TYPE_VEHICLE_ACCOUNT_SHARING -> {
                if (binding is LabelPairBinding) {
                    val idItem = if (item.idItem != null) item.idItem else ""
                    bindLabeledRow(idItem, item.resText ?: "", item.isOwner, binding)
                    // Set after bindLabeledRow, this pulls the secondary label 4dp up.
                    binding.secondaryLabel.setPaddingRelative(dpToPx(0), dpToPx(-4), dpToPx(0), dpToPx(0))
                }
            }
            
            AccountItem.TYPE_ITEM_OTHER_SERVICES -> {
                if (binding is TwoLabelBinding) {
                    // Rows of other services use the fixed styling in bindAccountItem instead of
                    // the shared title and value logic.
                    bindAccountItem(binding, item)
                }
            }

            else -> {
                // Fallback for any type not listed above, including TYPE_ITEM_VARIANT; unlike the
                // TYPE_ITEM branch it binds disabled items fully and sets text sizes only for
                // non-critical navigatable variant rows.
                if (binding is TwoLabelBinding) {
                    binding.titleLabel.setPaddingRelative(dpToPx(0), dpToPx(-4), dpToPx(0), dpToPx(0))
                    
                    if (item.resTitle == 0) {
                        binding.titleLabel.visibility = View.VISIBLE
                        if (TextUtils.isEmpty(item.resText)) {
                            binding.titleLabel.setText(R.string.defaultTitle)
                        } else {
                            binding.titleLabel.text = item.resText
                        }
                        if (item.idItem.startsWith("vehicle_")) {
                            binding.titleLabel.ellipsize = TextUtils.TruncateAt.END
                            binding.titleLabel.setSingleLine()
                        }
                        binding.valueLabel.visibility = View.GONE
                    } else {
                        bindTitle(item.resTitle, binding)
                        if (item.resText != null) {
                            binding.valueLabel.visibility = View.VISIBLE
                            if (TextUtils.isEmpty(item.resText)) {
                                binding.valueLabel.setText("-")
                            } else {
                                binding.valueLabel.text = item.resText
                            }
                        } else {
                            binding.valueLabel.visibility = View.GONE
                        }
                    }
                    bindClickListener(item.idItem, binding)
                    
                    if (item.isCritical) {
                        binding.titleLabel.setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.criticalText)
                        )
                    } else if (item.isNavigatable) {
                        // Type 7 highlights the value label instead of the title
                        if (item.typeItem == AccountItem.TYPE_ITEM_VARIANT) {
                            binding.valueLabel.setTextColor(
                                DashboardHelper.resolveThemeAttribute(itemView.context, R.attr.accentTextColor)
                            )
                            // In such a variant row the title drops to 12sp for two compact
                            // setting titles and 14sp otherwise, while the value rises to 16sp,
                            // the reverse of the TYPE_ITEM sizes.
                            if (item.resTitle == R.string.compactSettingTitle ||
                                item.resTitle == R.string.compactSettingHeader) {
                                binding.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            } else {
                                binding.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            }
                            binding.valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        } else {
                            binding.titleLabel.setTextColor(
                                DashboardHelper.resolveThemeAttribute(itemView.context, R.attr.accentTextColor)
                            )
                        }
                    } else {
                        binding.titleLabel.setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.defaultText)
                        )
                    }
                }
            }
        }
    }

    /**
     * Leaves the title label untouched for a zero resource, so callers that need a title for that
     * case set it themselves, as the resTitle == 0 branches do.
     */
    private fun bindTitle(titleRes: Int, binding: TwoLabelBinding) {
        if (titleRes != 0) {
            binding.titleLabel.visibility = View.VISIBLE
            binding.titleLabel.setText(titleRes)
        }
    }

    private fun bindAccountItem(binding: TwoLabelBinding, item: AccountItem) {
        if (item.resTitle != 0) {
            binding.titleLabel.visibility = View.VISIBLE
            binding.titleLabel.setText(item.resTitle)
        } else {
            // A zero title hides and empties the label so a reused view shows no old title.
            binding.titleLabel.visibility = View.GONE
            binding.titleLabel.text = ""
        }
        
        // When resText is null, the value label text is cleared.
        if (item.resText != null) {
            binding.valueLabel.setText(item.resText)
        } else {
            binding.valueLabel.text = ""
        }
        
        binding.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        binding.valueLabel.setLines(1)
        binding.valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        binding.valueLabel.setTextColor(
            DashboardHelper.resolveThemeAttribute(itemView.context, R.attr.accentTextColor)
        )
        // Only the title label follows the item's enabled state here; bindItem has already set
        // itemView's state.
        binding.titleLabel.isEnabled = item.isEnabled
        
        // isZeroPadding drops the 4dp top and bottom padding; at density 3.0 the default is 48px
        // on the sides and 12px top and bottom.
        if (item.isZeroPadding) {
            binding.root.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        } else {
            binding.root.setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4))
        }
        
        // The lambda captures item and reads idItem when the click happens.
        binding.root.setOnClickListener { view ->
            listener?.onClickItem(item.idItem)
        }
    }

    /**
     * Uses the app-wide verification state and a placeholder number read from resources to decide
     * whether the third label shows and how a placeholder number is presented.
     */
    private fun bindPhoneVerification(phoneNumber: String, binding: ThreeLabelBinding) {
        val verification = NCIApplication.getPhoneVerification()
        val verificationNumber = NCIApplication.getStringResource(R.string.placeholderPhoneNumber)
        
        when (verification) {
            PhoneNumberVerification.VERIFIED -> {
                binding.label3.visibility = View.GONE
            }
            // The third label appears only when the number is not verified and differs from the
            // placeholder; every other state hides it.
            PhoneNumberVerification.NOT_VERIFIED -> {
                if (phoneNumber != verificationNumber) {
                    binding.label3.visibility = View.VISIBLE
                } else {
                    binding.label3.visibility = View.GONE
                }
            }
            else -> {
                binding.label3.visibility = View.GONE
            }
        }
        
        // A placeholder number gets its own color when a vehicle VIN exists; otherwise its text
        // becomes emptyValue and keeps the accent color that bindValueRow set just before.
        if (phoneNumber == verificationNumber) {
            val valueLabel = binding.label2
            if (NCIApplication.hasVehicleVin()) {
                valueLabel.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.placeholderNumberText)
                )
            } else {
                valueLabel.text = NCIApplication.getStringResource(R.string.emptyValue)
            }
        }
    }

    /**
     * Binds title, value and, for phone rows, a third label; the value color is decided by build
     * kind, then item id, then country lock, so later checks override earlier ones.
     */
    private fun bindValueRow(idItem: String, resTitle: Int, value: String, binding: ThreeLabelBinding) {
        val context = itemView.context
        val defaultColor = ContextCompat.getColor(context, R.color.defaultText)
        val customColor = DashboardHelper.resolveThemeAttribute(context, R.attr.accentTextColor)
        
        var valueText = value
        // Empty values are replaced first, so the emptyValue text is what gets compared with
        // defaultTextApp and the phone placeholder.
        if (TextUtils.isEmpty(valueText)) {
            valueText = NCIApplication.getStringResource(R.string.emptyValue)
        }
        
        binding.label1.setText(resTitle)
        binding.label2.text = valueText
        // Clears compound drawables on the value label so none carry over from a previous item.
        binding.label2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        
        // Formats versionLabel with fixed arguments; a value equal to the result, ignoring case,
        // counts as the default text and stays out of the accent color.
        val defaultTextApp = context.resources.getString(
            R.string.versionLabel,
            "4.0.0",
            "1942"
        )
        
        val rciBuild = NCIApplication.getRciBuild()
        // Outside an RCI build every value except the default text is accented; no color is set
        // for the default text, so it keeps the label's current color.
        if (!rciBuild) {
            if (!valueText.equals(defaultTextApp, ignoreCase = true)) {
                binding.label2.setTextColor(customColor)
            }
        } else {
            // In an RCI build the four listed ids, matched ignoring case, and the default text get
            // the default color; phoneNumber gets the accent plus the verification pass; the
            // address and password ids get the accent; those last three match only exactly, and
            // any other id keeps its color.
            if (idItem.equals("firstName", ignoreCase = true) ||
                idItem.equals("lastName", ignoreCase = true) ||
                idItem.equals("email", ignoreCase = true) ||
                idItem.equals("country", ignoreCase = true) ||
                valueText.equals(defaultTextApp, ignoreCase = true)) {
                binding.label2.setTextColor(defaultColor)
            } else if (idItem == "phoneNumber") {
                binding.label2.setTextColor(customColor)
                bindPhoneVerification(valueText, binding)
            } else if (idItem == "home_address" ||
                      idItem == "work_address" || idItem == "password") {
                binding.label2.setTextColor(customColor)
            }
        }
        
        // Runs last, so a locked country shows the default color even after the non-RCI path
        // accented it.
        if (idItem.equals("country", ignoreCase = true) && FeatureConfig.isCountryLocked()) {
            binding.label2.setTextColor(defaultColor)
        }
        
        bindClickListener(idItem, binding)
    }
    
    private fun bindTitleOnlyRow(idItem: String, titleRes: Int, binding: ConstraintTextBinding) {
        // titleRes goes straight to setText, unlike bindTitle, so it must name an existing string
        // resource.
        binding.text.setText(titleRes)
        bindClickListener(idItem, binding)
    }

    private fun bindLabeledRow(idItem: String, text: String, isOwner: Boolean, binding: LabelPairBinding) {
        // The secondary label always shows the text in the accent color; the primary label is
        // hidden for owners and shown otherwise.
        binding.secondaryLabel.visibility = View.VISIBLE
        binding.secondaryLabel.text = text
        
        binding.secondaryLabel.setTextColor(
            DashboardHelper.resolveThemeAttribute(itemView.context, R.attr.accentTextColor)
        )
        
        if (isOwner) {
            binding.primaryLabel.visibility = View.GONE
        } else {
            binding.primaryLabel.visibility = View.VISIBLE
        }
        
        bindClickListener(idItem, binding)
    }

    private fun bindClickListener(idItem: String?, binding: ViewBinding) {
        // The id is captured at bind time and the new handler replaces any earlier one on the
        // root; a null id leaves the row clickable but ignores the click.
        binding.root.setOnClickListener { view ->
            if (idItem != null) {
                listener?.onClickItem(idItem)
            }
        }
    }

    /**
     * Uses the system display density, not the view's, and truncates toward zero: 4dp at density
     * 2.625 gives 10.5, so 10px, and -4dp gives -10px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
