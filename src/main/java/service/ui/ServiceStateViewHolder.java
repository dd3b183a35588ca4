/*
 * Fills one RecyclerView row from a ServiceState: a title built from the state's id through a
 * format resource, a status label and colour chosen from the state string, and a detail line
 * naming the service. The constructor resolves the three TextViews once through bindViews, so bind
 * can run again each time the holder is recycled without searching the view tree. Names come from
 * getDisplayName. It compares the id against code strings read from resources and returns the
 * paired name resource, falling back to "-". Every write to a view is null-guarded, because any of
 * the three lookups may have found nothing.
 */
package service.ui;

import resources.R;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.ServiceState;

/**
 * The holder keeps no ServiceState reference between calls. All row content is pushed into the
 * views during bind, so a recycled holder shows only the most recently bound item.
 */
public final class ServiceStateViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row title, filled with the formatted service id. It is null until bindViews runs, and it
     * stays null if the row layout has no view with that id.
     */
    private TextView titleView;
    /**
     * Receives the display name from getDisplayName, which may be the "-" fallback.
     */
    private TextView detailView;
    /**
     * Shows the status label and carries its colour. Both are set from the same branch in bind, so
     * text and colour always belong to the same state.
     */
    private TextView statusView;

    /**
     * The view goes to the super constructor first, which stores it as itemView. bindViews reads
     * itemView, so it must run after super and before any bind call. Otherwise all three fields
     * would still be null and bind would silently write nothing.
     */
    public ServiceStateViewHolder(View view) {
        super(view);
        // Kotlin's parameter null guard. The string is only the name shown in the exception raised
        // for a null view.
        Intrinsics.checkNotNullParameter(view, "itemView");
        bindViews();
    }

    // Maps a service code to its localized display name, or "-" when the code is unknown.
    private final String getDisplayName(String serviceId) {
        // Zero marks "no match". Android never assigns 0 as a resource id, so the check after the
        // chain can tell a found name from the fallback without a separate flag.
        int resId;
        // Each branch reads a code string from resources at call time and compares it using
        // areEqual, which is null-safe equality. A null serviceId can only equal a null code.
        // Branches are tried top to bottom and the first match wins, so if two code resources held
        // the same text, the earlier name would be shown.
        if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_1))) {
            resId = R.string.service_name_1;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_2))) {
            resId = R.string.service_name_2;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_3))) {
            // Each resId assigned in the chain is only the name resource. The name text itself is
            // fetched once after the chain, so a branch costs one lookup for its code and none for
            // its name.
            resId = R.string.service_name_3;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_4))) {
            resId = R.string.service_name_4;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_5))) {
            resId = R.string.service_name_5;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_6))) {
            resId = R.string.service_name_6;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_7))) {
            resId = R.string.service_name_7;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_8))) {
            resId = R.string.service_name_8;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_9))) {
            resId = R.string.service_name_9;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_10))) {
            resId = R.string.service_name_10;
        } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_11))) {
            // An id that matches nothing is compared against every code below before reaching the
            // fallback. Each comparison performs a fresh resource lookup, so the work per bind
            // grows with the length of this chain.
            resId = R.string.service_name_11;
        } else {
            // The chain continues inside this else block. The split does not change behaviour: the
            // nested branches are reached only when none of the codes above matched, exactly as
            // further else-if steps would be.
            boolean firstCodeMatches = Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_12));
            // Always true. It is used later as the value the ternary at the service_code_131 test
            // yields when the primary code matches.
            boolean matched = true;
            // The form "firstCodeMatches ? true : ..." is a short-circuit OR: the alternate code
            // is read and compared only when the primary one differs. Either code yields the same
            // name. For example, a serviceId equal to service_code_12_alt gives service_name_12,
            // just as service_code_12 does.
            if (firstCodeMatches ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_12_alt))) {
                resId = R.string.service_name_12;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_13)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_13_alt))) {
                resId = R.string.service_name_13;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_14)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_14_alt))) {
                resId = R.string.service_name_14;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_15))) {
                resId = R.string.service_name_15;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_16)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_16_alt))) {
                resId = R.string.service_name_16;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_17))) {
                resId = R.string.service_name_17;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_18))) {
                resId = R.string.service_name_18;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_19))) {
                resId = R.string.service_name_19;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_20)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_20_alt))) {
                resId = R.string.service_name_20;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_21))) {
                resId = R.string.service_name_21;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_22))) {
                resId = R.string.service_name_22;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_23))) {
                resId = R.string.service_name_23;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_24))) {
                resId = R.string.service_name_24;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_25))) {
                resId = R.string.service_name_25;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_26))) {
                resId = R.string.service_name_26;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_27))) {
                resId = R.string.service_name_27;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_28))) {
                resId = R.string.service_name_28;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_29))) {
                resId = R.string.service_name_29;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_30)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_30_alt))) {
                resId = R.string.service_name_30;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_31)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_31_alt))) {
                resId = R.string.service_name_31;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_32)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_32_alt))) {
                resId = R.string.service_name_32;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_33)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_33_alt))) {
                resId = R.string.service_name_33;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_34))) {
                resId = R.string.service_name_34;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_35))) {
                resId = R.string.service_name_35;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_36)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_36_alt))) {
                resId = R.string.service_name_36;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_37)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_37_alt))) {
                resId = R.string.service_name_37;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_38))) {
                resId = R.string.service_name_38;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_39))) {
                resId = R.string.service_name_39;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_40))) {
                resId = R.string.service_name_40;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_41))) {
                resId = R.string.service_name_41;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_42)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_42_alt))) {
                resId = R.string.service_name_42;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_43))) {
                resId = R.string.service_name_43;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_44))) {
                resId = R.string.service_name_44;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_45))) {
                resId = R.string.service_name_45;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_46))) {
                resId = R.string.service_name_46;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_47))) {
                resId = R.string.service_name_47;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_48)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_48_alt))) {
                resId = R.string.service_name_48;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_49))) {
                resId = R.string.service_name_49;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_50))) {
                resId = R.string.service_name_50;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_51))) {
                resId = R.string.service_name_51;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_52))) {
                resId = R.string.service_name_52;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_53))) {
                resId = R.string.service_name_53;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_54))) {
                resId = R.string.service_name_54;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_55))) {
                resId = R.string.service_name_55;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_56))) {
                resId = R.string.service_name_56;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_57))) {
                resId = R.string.service_name_57;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_58))) {
                resId = R.string.service_name_58;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_59))) {
                resId = R.string.service_name_59;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_60))) {
                resId = R.string.service_name_60;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_61)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_61_alt))) {
                resId = R.string.service_name_61;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_62)) ? true : Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_62_alt))) {
                resId = R.string.service_name_62;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_63))) {
                resId = R.string.service_name_63;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_64))) {
                resId = R.string.service_name_64;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_65))) {
                resId = R.string.service_name_65;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_66))) {
                resId = R.string.service_name_66;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_67))) {
                resId = R.string.service_name_67;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_68))) {
                resId = R.string.service_name_68;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_69))) {
                resId = R.string.service_name_69;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_70))) {
                // Codes and names share the same numeric suffix throughout, so a branch testing
                // code_N assigns name_N. Keeping that pairing when editing avoids showing one
                // service's name for another's id.
                resId = R.string.service_name_70;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_71))) {
                resId = R.string.service_name_71;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_72))) {
                resId = R.string.service_name_72;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_73))) {
                resId = R.string.service_name_73;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_74))) {
                resId = R.string.service_name_74;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_75))) {
                resId = R.string.service_name_75;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_76))) {
                resId = R.string.service_name_76;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_77))) {
                resId = R.string.service_name_77;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_78))) {
                resId = R.string.service_name_78;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_79))) {
                resId = R.string.service_name_79;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_80))) {
                resId = R.string.service_name_80;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_81))) {
                resId = R.string.service_name_81;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_82))) {
                resId = R.string.service_name_82;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_83))) {
                resId = R.string.service_name_83;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_84))) {
                resId = R.string.service_name_84;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_85))) {
                resId = R.string.service_name_85;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_86))) {
                resId = R.string.service_name_86;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_87))) {
                resId = R.string.service_name_87;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_88))) {
                resId = R.string.service_name_88;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_89))) {
                resId = R.string.service_name_89;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_90))) {
                resId = R.string.service_name_90;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_91))) {
                resId = R.string.service_name_91;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_92))) {
                resId = R.string.service_name_92;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_93))) {
                resId = R.string.service_name_93;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_94))) {
                resId = R.string.service_name_94;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_95))) {
                resId = R.string.service_name_95;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_96))) {
                resId = R.string.service_name_96;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_97))) {
                resId = R.string.service_name_97;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_98))) {
                resId = R.string.service_name_98;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_99))) {
                resId = R.string.service_name_99;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_100))) {
                resId = R.string.service_name_100;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_101))) {
                resId = R.string.service_name_101;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_102))) {
                resId = R.string.service_name_102;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_103))) {
                resId = R.string.service_name_103;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_104))) {
                resId = R.string.service_name_104;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_105))) {
                resId = R.string.service_name_105;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_106))) {
                resId = R.string.service_name_106;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_107))) {
                resId = R.string.service_name_107;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_108))) {
                resId = R.string.service_name_108;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_109))) {
                resId = R.string.service_name_109;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_110))) {
                resId = R.string.service_name_110;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_111))) {
                resId = R.string.service_name_111;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_112))) {
                resId = R.string.service_name_112;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_113))) {
                resId = R.string.service_name_113;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_114))) {
                resId = R.string.service_name_114;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_115))) {
                resId = R.string.service_name_115;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_116))) {
                resId = R.string.service_name_116;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_117))) {
                resId = R.string.service_name_117;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_118))) {
                resId = R.string.service_name_118;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_119))) {
                resId = R.string.service_name_119;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_120))) {
                resId = R.string.service_name_120;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_121))) {
                resId = R.string.service_name_121;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_122))) {
                resId = R.string.service_name_122;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_123))) {
                resId = R.string.service_name_123;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_124))) {
                resId = R.string.service_name_124;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_125))) {
                resId = R.string.service_name_125;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_126))) {
                resId = R.string.service_name_126;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_127))) {
                resId = R.string.service_name_127;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_128))) {
                resId = R.string.service_name_128;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_129))) {
                resId = R.string.service_name_129;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_130))) {
                resId = R.string.service_name_130;
            } else if (!Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_131)) ? Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_131_alt)) : matched) {
                resId = R.string.service_name_131;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_132))) {
                resId = R.string.service_name_132;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_133))) {
                resId = R.string.service_name_133;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_134))) {
                resId = R.string.service_name_134;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_135))) {
                resId = R.string.service_name_135;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_136))) {
                resId = R.string.service_name_136;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_137))) {
                resId = R.string.service_name_137;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_138))) {
                resId = R.string.service_name_138;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_139))) {
                resId = R.string.service_name_139;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_140))) {
                resId = R.string.service_name_140;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_141))) {
                resId = R.string.service_name_141;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_142))) {
                resId = R.string.service_name_142;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_143))) {
                resId = R.string.service_name_143;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_144))) {
                resId = R.string.service_name_144;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_145))) {
                resId = R.string.service_name_145;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_146))) {
                resId = R.string.service_name_146;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_147))) {
                resId = R.string.service_name_147;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_148))) {
                resId = R.string.service_name_148;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_149))) {
                resId = R.string.service_name_149;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_150))) {
                resId = R.string.service_name_150;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_151))) {
                resId = R.string.service_name_151;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_152))) {
                resId = R.string.service_name_152;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_153))) {
                resId = R.string.service_name_153;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_154))) {
                resId = R.string.service_name_154;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_155))) {
                resId = R.string.service_name_155;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_156))) {
                resId = R.string.service_name_156;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_157))) {
                resId = R.string.service_name_157;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_158))) {
                resId = R.string.service_name_158;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_159))) {
                resId = R.string.service_name_159;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_160))) {
                resId = R.string.service_name_160;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_161))) {
                resId = R.string.service_name_161;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_162))) {
                resId = R.string.service_name_162;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_163))) {
                resId = R.string.service_name_163;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_164))) {
                resId = R.string.service_name_164;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_165))) {
                resId = R.string.service_name_165;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_166))) {
                resId = R.string.service_name_166;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_167))) {
                resId = R.string.service_name_167;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_168))) {
                resId = R.string.service_name_168;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_169))) {
                resId = R.string.service_name_169;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_170))) {
                resId = R.string.service_name_170;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_171))) {
                resId = R.string.service_name_171;
            } else if (Intrinsics.areEqual(serviceId, NCIApplication.getStringFromResource(R.string.service_code_172))) {
                // Last entry of the table. A new service must be added above the final else, or
                // its id would fall through to the sentinel.
                resId = R.string.service_name_172;
            } else {
                // Reached only when no code matched. Leaving the sentinel makes the name lookup
                // below be skipped.
                resId = 0;
            }
        }
        // Only a matched id reaches getStringFromResource here, so the helper is never called with
        // the 0 sentinel, which is not a valid resource id.
        if (resId != 0) {
            String stringResource = NCIApplication.getStringFromResource(resId);
            // Kotlin non-null assertion: if the helper returned null, this throws rather than
            // handing a null name to bind. The label string appears only in that exception's
            // message.
            Intrinsics.checkNotNullExpressionValue(stringResource, "getStringFromResource(...)");
            return stringResource;
        }
        // Fallback for any id that matched no code. It is a literal rather than a resource, so it
        // reads the same in every locale.
        return "-";
    }

    /**
     * Looks up the three row views once by id. findViewById returns null when the inflated layout
     * lacks an id. Each cast assumes the found view is a TextView and throws ClassCastException
     * otherwise.
     */
    private final void bindViews() {
        this.titleView = (TextView) this.itemView.findViewById(R.id.service_state_title);
        // detailView is bound to the view whose id is service_state_name; bind later writes the
        // display name there.
        this.detailView = (TextView) this.itemView.findViewById(R.id.service_state_name);
        this.statusView = (TextView) this.itemView.findViewById(R.id.service_state_status);
    }

    /**
     * Overwrites title, status text, status colour and detail on every call. As long as the views
     * were found, nothing from a previously bound item survives recycling.
     */
    public final void bind(ServiceState serviceState) {
        // Throws for a null item before touching any view, so a null argument leaves the row
        // unchanged rather than partly updated.
        Intrinsics.checkNotNullParameter(serviceState, "item");
        TextView textView = this.titleView;
        if (textView != null) {
            if (textView != null) {
                // The format resource receives the raw id as its argument, so the title still
                // shows the id when getDisplayName falls back to "-".
                textView.setText(NCIApplication.getFormattedString(R.string.service_state_title_format, serviceState.getId()));
            }
        }
        // A null state skips the string comparisons entirely and takes the inactive text and
        // colour at the end of this block.
        String state = serviceState.getState();
        int statusText;
        int statusColor;
        if (state != null) {
            // The hash compare narrows the candidates; equals then confirms the exact text. A
            // different string that happens to share one of these hashes still ends up inactive.
            // Both steps are case-sensitive, so "activated" in lower case is shown as inactive.
            int hashCode = state.hashCode();
            if (hashCode != -1303979599) {
                if (hashCode != 1212641311) {
                    // Both the hash and the text must match. The && short-circuits, so equals runs
                    // only on a hash hit.
                    if (hashCode == 1484729950 && state.equals("ACTIVATION_IN_PROGRESS")) {
                        statusText = R.string.service_state_activation_in_progress;
                        // In-progress states reuse the active colour, so only the label tells
                        // activation apart. For example, "ACTIVATION_IN_PROGRESS" gives the
                        // activation-in-progress label in the active colour.
                        statusColor = R.color.service_state_active;
                    } else {
                        // Every unrecognised state lands on the inactive text and colour, whether
                        // its hash misses all three checks or its text fails equals. There is no
                        // separate label for unknown states.
                        statusText = R.string.service_state_inactive;
                        statusColor = R.color.service_state_inactive;
                    }
                } else if (state.equals("DEACTIVATION_IN_PROGRESS")) {
                    // A deactivation still in progress is coloured as active. The row keeps the
                    // active colour until the state moves away from this value.
                    statusText = R.string.service_state_deactivation_in_progress;
                    statusColor = R.color.service_state_active;
                } else {
                    statusText = R.string.service_state_inactive;
                    statusColor = R.color.service_state_inactive;
                }
            } else if (state.equals("ACTIVATED")) {
                // Worked case: the state "ACTIVATED" passes the hash test for this branch and then
                // equals, giving the activated label in the active colour.
                statusText = R.string.service_state_activated;
                statusColor = R.color.service_state_active;
            } else {
                statusText = R.string.service_state_inactive;
                statusColor = R.color.service_state_inactive;
            }
        } else {
            // A null state is shown exactly like any unrecognised value.
            statusText = R.string.service_state_inactive;
            statusColor = R.color.service_state_inactive;
        }
        // Text and colour are applied through separate reads of statusView, each null-checked, so
        // a missing status view skips both without throwing.
        TextView statusTextView = this.statusView;
        if (statusTextView != null) {
            statusTextView.setText(NCIApplication.getStringFromResource(statusText));
        }
        TextView statusColorView = this.statusView;
        if (statusColorView != null) {
            // getColor turns the colour resource into a colour value resolved against the
            // application instance rather than this row's own context. ContextCompat chooses the
            // matching platform call for the running API level.
            statusColorView.setTextColor(ContextCompat.getColor(NCIApplication.getInstance(), statusColor));
        }
        TextView detailTextView = this.detailView;
        if (detailTextView != null) {
            // The detail line shows the name resolved from the same id used in the title. Because
            // the full code chain runs on every bind, this is the most expensive step of the
            // method.
            detailTextView.setText(getDisplayName(serviceState.getId()));
        }
    }
}
