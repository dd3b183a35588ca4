/*
 * Holds a selectable user role, with an id, name, description and selection flag, as a mutable
 * Parcelable. The fields are written and read in the same fixed order, and the flag is stored as a
 * single byte.
 */
package org.valmedex.service.nci.vehicledata.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRole implements Parcelable {
    private String idRole;
    private String roleName;
    private String roleDescription;
    private boolean isSelected = false;

    public UserRole(String idRole, String roleName, String roleDescription, boolean isSelected) {
        this.idRole = idRole;
        this.roleName = roleName;
        this.roleDescription = roleDescription;
        this.isSelected = isSelected;
    }


    /**
     * Must read in the same order writeToParcel uses: id, name, description, then the flag.
     */
    protected UserRole(Parcel in) {
        idRole = in.readString();
        roleName = in.readString();
        roleDescription = in.readString();
        // Any non-zero byte restores the flag as selected; writeToParcel writes only 1 or 0.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<UserRole> CREATOR = new Creator<UserRole>() {
        @Override
        public UserRole createFromParcel(Parcel in) {
            return new UserRole(in);
        }

        @Override
        public UserRole[] newArray(int size) {
            return new UserRole[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdRole() {
        return idRole;
    }

    public String getRoleDescription() {
        return roleDescription;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIdRole(String idRole) {
        this.idRole = idRole;
    }

    public void setRoleDescription(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idRole);
        dest.writeString(roleName);
        dest.writeString(roleDescription);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
