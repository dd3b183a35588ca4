package app.phoneverification;

public interface ProfileItemEditor {
    /**
     * itemId is the item key, such as "country", and value is its new value.
     */
    void setProfileValue(String itemId, String value);
}
