/*
 * Lets the terms view ask whether the network country code is accepted.
 */
package app.accountcreation3;

public interface TermsPresenter {

    boolean isMccAllowed();

}
