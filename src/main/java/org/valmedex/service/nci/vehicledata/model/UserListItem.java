/*
 * Holds one row of a user list that can be passed between components as a Parcelable. The row type
 * is derived when the item is constructed: an owner row becomes TYPE_ADD_USER, a non-owner that is
 * not approved becomes TYPE_USER_PENDING, and any other row becomes TYPE_USER_DETAIL.
 * writeToParcel and the Parcel constructor must keep the same field order. The Builder collects
 * the fields and creates the item through the seven-argument constructor.
 */
package org.valmedex.service.nci.vehicledata.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserListItem implements Parcelable {

    public final static int TYPE_USER_DETAIL = 0;
    public final static int TYPE_ADD_USER = 1;
    public final static int TYPE_USER_PENDING = 2;
    public final static  String USER_TYPE = "user_type";
    public static final int PENDING = 0;
    public static final int APPROVED = 1;

    private int typeItem = TYPE_USER_DETAIL;
    private String idItem = null;
    private String resTitle;
    private UserRole resRole;
    private String expireDate;
    private String emailAddress;
    /**
     * Public and mutable, but typeItem is fixed at construction, so changing this or isOwnerUser
     * afterwards does not change the row type.
     */
    public boolean isApproved;
    public boolean isOwnerUser = true;

    /**
     * Leaves emailAddress null and isApproved false; a non-owner therefore becomes a detail row
     * here, never a pending one.
     */
    public UserListItem(String idItem, String resTitle, UserRole resRole,boolean isOwnerUser, String expireDate) {
        this.idItem = idItem;
        this.resTitle = resTitle;
        this.resRole = resRole;
        this.isOwnerUser = isOwnerUser;
        this.expireDate = expireDate;
        this.typeItem = isOwnerUser?TYPE_ADD_USER:TYPE_USER_DETAIL;
    }

    public UserListItem(String idItem, String resTitle, UserRole resRole, boolean isOwnerUser, String expireDate, String emailAddress, boolean isApproved) {
        this.idItem = idItem;
        this.resTitle = resTitle;
        this.resRole = resRole;
        this.isOwnerUser = isOwnerUser;
        this.expireDate = expireDate;
        this.emailAddress = emailAddress;
        this.isApproved = isApproved;
        // For example, a non-owner with isApproved false gives TYPE_USER_PENDING, and the same
        // user with isApproved true gives TYPE_USER_DETAIL.
        this.typeItem = isOwnerUser ? TYPE_ADD_USER : (!isApproved ? TYPE_USER_PENDING : TYPE_USER_DETAIL);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * corrupts every field that follows.
     */
    protected UserListItem(Parcel in) {
        typeItem = in.readInt();
        idItem = in.readString();
        resTitle = in.readString();
        // The role is a nested Parcelable and needs its class loader to be rebuilt.
        resRole = in.readParcelable(UserRole.class.getClassLoader());
        expireDate = in.readString();
        emailAddress = in.readString();
        // Booleans travel as bytes, where 1 means true and any non-zero byte reads back as true.
        isApproved = in.readByte() != 0;
        isOwnerUser = in.readByte() != 0;
    }

    public static final Creator<UserListItem> CREATOR = new Creator<UserListItem>() {
        @Override
        public UserListItem createFromParcel(Parcel in) {
            return new UserListItem(in);
        }

        @Override
        public UserListItem[] newArray(int size) {
            return new UserListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getIdItem() {
        return idItem;
    }

    public UserRole getResRole() {
        return resRole;
    }

    public String getResTitle() {
        return resTitle;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setIdItem(String idItem) {
        this.idItem = idItem;
    }

    public void setResRole(UserRole resRole) {
        this.resRole = resRole;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeItem);
        dest.writeString(idItem);
        dest.writeString(resTitle);
        dest.writeParcelable(resRole, flags);
        dest.writeString(expireDate);
        dest.writeString(emailAddress);
        dest.writeByte((byte) (isApproved ? 1 : 0));
        dest.writeByte((byte) (isOwnerUser ? 1 : 0));
    }

    public static class Builder {
        private int typeItem = TYPE_USER_DETAIL;
        private String idItem = null;
        private String resTitle;
        private UserRole resRole;
        private String expireDate;
        private String emailAddress;
        private boolean isApproved;
        /**
         * The Builder has no approval setter, so create always passes isApproved false. With the
         * default owner flag the result is an add-user row; with the owner flag false it is a
         * pending row.
         */
        private boolean isOwnerUser = true;

        public Builder setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder setIdItem(String idItem) {
            this.idItem = idItem;
            return this;
        }

        public Builder setIsOwnerUser(boolean isOwnerUser) {
            this.isOwnerUser = isOwnerUser;
            return this;
        }

        public Builder setResExpireDate(String resExpireDate) {
            this.expireDate = resExpireDate;
            return this;
        }

        public Builder setResRole(UserRole resRole) {
            this.resRole = resRole;
            return this;
        }

        public Builder setResTitle(String resTitle) {
            this.resTitle = resTitle;
            return this;
        }

        public Builder setTypeItem(int typeItem) {
            this.typeItem = typeItem;
            return this;
        }

        /**
         * The row type comes from the owner and approval flags through the seven-argument
         * constructor.
         */
        public UserListItem create() {
            return new UserListItem(this.idItem, this.resTitle, this.resRole, this.isOwnerUser, this.expireDate, this.emailAddress, this.isApproved);
        }

    }
}
