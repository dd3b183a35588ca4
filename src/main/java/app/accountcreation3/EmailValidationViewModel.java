package app.accountcreation3;

/**
 * What the email validation page asks of its view model.
 */
public interface EmailValidationViewModel {
}
