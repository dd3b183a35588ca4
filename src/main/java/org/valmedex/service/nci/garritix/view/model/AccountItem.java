/*
 * Describes one row of an account list: a type code from the TYPE_ constants, an id, a title int,
 * text, and flags for arrow, critical, enabled, navigation, owner and zero padding. Each
 * constructor fixes a type and defaults for one row shape. The Builder collects every field and
 * passes them to the full constructor. After creation, only enabled, id, text, title and zero
 * padding can change.
 */
package org.valmedex.service.nci.garritix.view.model;

public class AccountItem {

    /**
     * Distinct type codes 0 to 8, stored in typeItem and returned by getTypeItem.
     */
    public static final int TYPE_SECTION = 0;  // Standard section title type.
    public static final int TYPE_ITEM = 1;  // Standard item with a text area.
    public static final int TYPE_VEHICLE_DATA = 2;  // Vehicle data item with a title and a text.
    public static final int TYPE_HINT = 3;
    public static final int TYPE_SEPARATOR = 4;  // Separator view
    public static final int TYPE_REMOTE = 5;  // Remote action
    public static final int TYPE_VEHICLE_ACCOUNT_SHARING = 6;
    public static final int TYPE_ITEM_VARIANT = 7;  // Variant of the standard item
    public static final int TYPE_ITEM_OTHER_SERVICES = 8;  // Account item list item for "other services" list

    private int typeItem;
    private boolean isCritical;
    private boolean isNavigatable;
    // Content section
    private int resTitle;
    /**
     * Text as a String, whereas resTitle is an int; constructors that take no title leave resTitle
     * at 0.
     */
    private String resText;
    private boolean displayArrow;
    private String idItem;
    /**
     * enabled and isOwner default to true in every constructor that does not set them; the other
     * flags default to false.
     */
    private boolean enabled = true;
    private boolean isOwner = true;

    public boolean isZeroPadding() {
        return zeroPadding;
    }

    private boolean zeroPadding = false;

    /**
     * Full constructor used by Builder.create; it sets every field.
     */
    public AccountItem(int typeItem, String idItem, int resTitle, String resText, boolean displayArrow, boolean isCritical, boolean enabled, boolean isNavigatable, boolean isOwner, boolean zeroPadding) {
        this.typeItem = typeItem;
        this.idItem = idItem;
        this.resTitle = resTitle;
        this.resText = resText;
        this.displayArrow = displayArrow;
        this.isCritical = isCritical;
        this.enabled = enabled;
        this.isNavigatable = isNavigatable;
        this.isOwner = isOwner;
        this.zeroPadding = zeroPadding;
    }

    /**
     * Standard item with an arrow; resTitle stays 0, and enabled and isOwner stay true.
     */
    public AccountItem(String idItem, String resText, boolean isNavigatable) {
        this.typeItem = TYPE_ITEM;
        this.idItem = idItem;
        this.resText = resText;
        this.isNavigatable = isNavigatable;
        this.displayArrow = true;
    }

    public AccountItem(int typeItem, String idItem, String resText, boolean isNavigatable, boolean isOwner) {
        this.typeItem = typeItem;
        this.idItem = idItem;
        this.resText = resText;
        this.isNavigatable = isNavigatable;
        this.displayArrow = true;
        this.isOwner = isOwner;
    }

    public AccountItem(String idItem, int resTitle, String resText) {
        // Delegates with displayArrow true, giving a vehicle data row with an arrow.
        this(idItem, resTitle, resText, true);
    }

    public AccountItem(String idItem, int resTitle, String resText, boolean displayArrow) {
        this.typeItem = TYPE_VEHICLE_DATA;
        this.idItem = idItem;
        this.resTitle = resTitle;
        this.resText = resText;
        this.displayArrow = displayArrow;
    }

    /**
     * For rows given only a type: idItem is null, and resTitle is 0 unless the two-argument form
     * sets it.
     */
    public AccountItem(int typeItem) {
        this.typeItem = typeItem;
        this.idItem = null;
    }

    public AccountItem(int typeItem, int resTitle) {
        this.typeItem = typeItem;
        this.idItem = null;
        this.resTitle = resTitle;
    }

    /**
     * Vehicle data row with a title, null text and no arrow.
     */
    public AccountItem(String idItem, int resTitle) {
        this.typeItem = TYPE_VEHICLE_DATA;
        this.idItem = idItem;
        this.resTitle = resTitle;
        this.displayArrow = false;
    }

    /**
     * Vehicle data row with a title and text but no id and no arrow.
     */
    public AccountItem(int resTitle, String resText) {
        this.typeItem = TYPE_VEHICLE_DATA;
        this.idItem = null;
        this.resTitle = resTitle;
        this.resText = resText;
        this.displayArrow = false;
    }

    public String getIdItem() {
        return idItem;
    }

    public String getResText() {
        return resText;
    }

    public int getResTitle() {
        return resTitle;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public boolean isCritical() {
        return isCritical;
    }

    public boolean isDisplayArrow() {
        return displayArrow;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNavigatable() {
        return isNavigatable;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIdItem(String idItem) {
        this.idItem = idItem;
    }

    public void setResText(String resText) {
        this.resText = resText;
    }

    public void setResTitle(int resTitle) {
        this.resTitle = resTitle;
    }

    public void setZeroPadding(boolean zeroPadding) {
        this.zeroPadding = zeroPadding;
    }

    public static class Builder {

        /**
         * Defaults are TYPE_ITEM, a null id and enabled true; every other flag is false, including
         * isOwner, which the constructors default to true, so built items are not owners unless
         * setOwner(true) is called.
         */
        private int typeItem = AccountItem.TYPE_ITEM;
        private String idItem = null;
        private int resTitle;
        private String resText;
        private boolean displayArrow;
        private boolean isCritical;
        private boolean enabled = true;
        private boolean isNavigatable;
        private boolean isOwner;

        public Builder setZeroPadding(boolean zeroPadding) {
            this.zeroPadding = zeroPadding;
            return this;
        }

        private boolean zeroPadding = false;

        /**
         * Can be called repeatedly; each call makes a new item from the builder's current values.
         */
        public AccountItem create() {
            return new AccountItem(typeItem, idItem, resTitle, resText, displayArrow, isCritical, enabled, isNavigatable, isOwner, zeroPadding);
        }

        public Builder setCritical(boolean critical) {
            isCritical = critical;
            return this;
        }

        public Builder setDisplayArrow(boolean displayArrow) {
            this.displayArrow = displayArrow;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setIdItem(String idItem) {
            this.idItem = idItem;
            return this;
        }

        public Builder setNavigatable(boolean navigatable) {
            isNavigatable = navigatable;
            return this;
        }

        /**
         * Returns void, so it must be called as a separate statement rather than inside a setter
         * chain.
         */
        public void setOwner(boolean owner) {
            isOwner = owner;
        }

        public Builder setResText(String resText) {
            this.resText = resText;
            return this;
        }

        public Builder setResTitle(int resTitle) {
            this.resTitle = resTitle;
            return this;
        }

        public Builder setTypeItem(int typeItem) {
            this.typeItem = typeItem;
            return this;
        }

    }
}
