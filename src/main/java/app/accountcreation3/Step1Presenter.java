/*
 * Contract for checking the step-one name, surname and postcode fields and reading the countries.
 */
package app.accountcreation3;

import java.util.List;

public interface Step1Presenter {

    boolean isNameValid(final String name);

    boolean isPostcodeValid(final String postcode);

    boolean isSurnameValid(final String surname);

    List getCountries();
}
