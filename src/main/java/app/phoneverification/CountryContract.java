package app.phoneverification;

public interface CountryContract extends ProfileItemEditor {
    String getCountryCode();

    int getSelectedCountryIndex();

    /**
     * When refreshList is true, the country list is shown again at once.
     */
    void setCountryCode(String countryCode, boolean refreshList);
}
