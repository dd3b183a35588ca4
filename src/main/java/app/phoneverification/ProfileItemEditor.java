package app.phoneverification;

public interface ProfileItemEditor {
    /**
     * str is the item key, such as "country", and str2 is its new value.
     */
    void setProfileValue(String str, String str2);
}
