package app.accountcreation3;

/**
 * What the email-not-received page asks of its view model.
 */
public interface EmailNotReceivedViewModel {
}
