package app.phoneverification;

public interface CountryContract extends ProfileItemEditor {
    String getCountryCode();

    int getSelectedCountryIndex();

    /**
     * When z is true, the country list is shown again at once.
     */
    void setCountryCode(String str, boolean z);
}
