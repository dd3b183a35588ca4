/*
 * Binds one invitation row in a RecyclerView list: bind fills the creation date, owner, due date,
 * model and status text from InvitationAttributes, then installs a click listener on the whole
 * row. A click runs onItemClick, which takes the role from the first permission setting and packs
 * the row's data into an InvitationDetails. It hands that, with the raw status and role id, to the
 * ResultCallback given at construction. Status labels and text formats are read from the
 * application's resources on every bind, not from the item view's context.
 */
package app.invitation2;

import kotlin.collections.CollectionsKt;

import resources.R;

import app.callback.ResultCallback;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;
import java.util.List;

import org.valmedex.service.nci.ccs2.model.InvitationAttributes;
import org.valmedex.service.nci.ccs2.model.PermissionSetting;
import org.valmedex.service.nci.garritix.NCIApplication;

import app.util.DateTimeUtils;


import app.logging.NciLog;

import app.invitation.InvitationDetails;

public final class InvitationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the details built on a row click; fixed for the holder's life.
     */
    private final ResultCallback listener;
    private final MaterialTextView createdDateView;
    private final MaterialTextView dueDateView;
    private final MaterialTextView ownerView;
    private final MaterialTextView modelView;
    private final MaterialTextView statusView;
    private final AppCompatImageView arrowView;
    private String logTag;

    /**
     * Every child view is looked up once here so each bind can reuse it; a missing id fails the
     * not-null check, and a view of another type fails its cast.
     */
    public InvitationViewHolder(View itemView, ResultCallback onItemListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");

        this.listener = onItemListener;
        View view = itemView.findViewById(R.id.invitation_creation_date);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.createdDateView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.invitation_due_date);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.dueDateView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.invitation_owner);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.ownerView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.invitation_model);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.modelView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.invitation_status);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.statusView = (MaterialTextView)view;
        view = itemView.findViewById(R.id.invitation_arrow);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.arrowView = (AppCompatImageView)view;
        this.logTag = "InvitationViewHolder";
    }

    /**
     * Static handler that gets the bound invitation, ids and holder as arguments, so it reports
     * the values from the bind that installed it. Role fields fall back to empty strings when
     * there is no usable permission setting.
     */
    private static final void onItemClick(InvitationAttributes attributes, InvitationViewHolder holder, String invitationId, String invitationStatus, View it) {
        Intrinsics.checkNotNullParameter(attributes, "$invitation");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(invitationId, "$invitationId");
        Intrinsics.checkNotNullParameter(invitationStatus, "$invitationStatus");
        List<PermissionSetting> permissionSetting = attributes.getPermissionSetting();
        String roleId;
        String roleName;
        String roleDescription;
        // An empty list and a list holding only one null both give empty role fields; any other
        // list is read from its first element.
        if (permissionSetting.isEmpty()) {
            roleId = "";
            roleName = "";
            roleDescription = "";
        } else if (!Intrinsics.areEqual(permissionSetting, CollectionsKt.listOf((Object)null))) {
            // the first permission setting carries the role of the invitation
            roleId = permissionSetting.get(0).getRoleId();
            roleName = permissionSetting.get(0).getRoleName();
            roleDescription = permissionSetting.get(0).getRoleDescription();
        } else {
            roleId = "";
            roleName = "";
            roleDescription = "";
        }

        NciLog.warn( holder.logTag, "roleName = " + roleId );
        // InvitationDetails gets the display fields, while the role id and the raw, untranslated
        // status go to the callback as separate arguments.
        InvitationDetails invitation = new InvitationDetails( invitationId
                , attributes.getOwnerUserName()
                , attributes.getInvitationDueDate()
                , roleName
                , roleDescription
                , attributes.getModel().getName() );
        holder.listener.onResult(invitation, invitationStatus, roleId);
    }

    public final void bind(String invitationId, InvitationAttributes invitation) {
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");
        Intrinsics.checkNotNullParameter(invitation, "invitation");

        Resources resources = NCIApplication.getInstance2().getResources();

        // The raw status code, such as "DECLINED", drives both the due-date visibility and the
        // label, and it is compared with fixed English codes rather than the localized strings.
        String invitationStatus = invitation.getInvitationStatus();
        String invitationDueDate = invitation.getInvitationDueDate();
        String pending = resources.getString(R.string.invitation_status_pending);
        Intrinsics.checkNotNullExpressionValue(pending, "getString(...)");
        String declined = resources.getString(R.string.invitation_status_declined);
        Intrinsics.checkNotNullExpressionValue(declined, "getString(...)");
        String expired = resources.getString(R.string.invitation_status_expired);
        Intrinsics.checkNotNullExpressionValue(expired, "getString(...)");

        // Declined invitations hide the due date with GONE, so it takes no space. Other
        // invitations show it.
        this.dueDateView.setVisibility(Intrinsics.areEqual(invitationStatus, "DECLINED") ? View.GONE : View.VISIBLE);
        // The creation date is shown as month and day through DateTimeUtils.
        this.createdDateView.setText(DateTimeUtils.toMonthDay(invitation.getInvitationCreationDate()));
        // The owner line is the localized prefix, one space, then the user name.
        String owner = resources.getString(R.string.invitation_owner_prefix) + " " + invitation.getOwnerUserName();
        this.ownerView.setText(owner);
        TextView dueDateTextView = this.dueDateView;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String dueDateFormat = resources.getString(R.string.invitation_due_date_format);
        Intrinsics.checkNotNullExpressionValue(dueDateFormat, "getString(...)");
        Object[] formatArgs = new Object[]{DateTimeUtils.toDdMmYyyyEnglish(invitationDueDate)};
        // The due-date format string is filled with one argument, the date reformatted by
        // toDdMmYyyyEnglish; a format needing more arguments would throw here.
        String dueDateText = String.format(dueDateFormat, Arrays.copyOf(formatArgs, 1));
        Intrinsics.checkNotNullExpressionValue(dueDateText, "format(...)");
        dueDateTextView.setText(dueDateText);
        this.modelView.setText(invitation.getModel().getName());
        TextView statusTextView = this.statusView;
        // known statuses get a localized label, any other status is shown as it is
        String statusText;
        // The switch is on hashCode, and each case then confirms with equals, so a different
        // string with the same hash keeps its raw text, as does any status outside the three
        // codes.
        switch(invitationStatus.hashCode()) {
            case -1700104790:
                statusText = invitationStatus;
                if (!invitationStatus.equals("AWAITING_ACCEPTANCE")) {
                    break;
                }

                statusText = pending;
                break;
            case -591252731:
                statusText = invitationStatus;
                if (!invitationStatus.equals("EXPIRED")) {
                    break;
                }

                statusText = expired;
                break;
            case 1350822958:
                statusText = invitationStatus;
                if (!invitationStatus.equals("DECLINED")) {
                    break;
                }

                statusText = declined;
                break;
            default:
                statusText = invitationStatus;
        }

        statusTextView.setText(statusText);


        // Because holders are recycled, the listener is replaced on every bind so a reused row
        // reports the invitation it now shows.
        this.itemView.setOnClickListener((view) -> {
            onItemClick( invitation, this, invitationId, invitationStatus, view );
        });


        // In right-to-left layouts the arrow is turned around by scaling both axes by -1.
        if (NCIApplication.getInstance2().isRightToLeft()) {
            this.arrowView.setScaleX(-1.0F);
            this.arrowView.setScaleY(-1.0F);
        }

    }
}
