package app.accountparent;

import app.accountcreation2.AccountCreationView;

/**
 * The account creation screen's model as its pages see it: the form's account information and
 * terms, the progress of the pages and the submission. AccountCreationPresenter is the one.
 */
public interface AccountCreationParentViewModel extends AccountCreationView {
}
