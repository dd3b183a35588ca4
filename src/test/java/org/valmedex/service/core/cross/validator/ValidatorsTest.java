/*
 * Tests the e-mail and password rules through anonymous subclasses whose valid and invalid
 * callbacks do nothing, so only the boolean results are checked.
 */
package org.valmedex.service.core.cross.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the account creation and profile edit forms check before they send. */
public class ValidatorsTest {

    private final EmailValidator email = new EmailValidator() {
        @Override
        public void valid() {
        }

        @Override
        public void invalid() {
        }
    };

    /**
     * The password rule reads the user's e-mail and names from these getters. The fixed values
     * give the name check something to match against.
     */
    private final PasswordValidator password = new PasswordValidator() {
        @Override
        public String getEmail() {
            return "jo@mail.example";
        }

        @Override
        public String getFirstName() {
            return "Jo";
        }

        @Override
        public String getLastName() {
            return "Smith";
        }

        @Override
        public void valid() {
        }

        @Override
        public void invalid() {
        }
    };

    @Test
    public void emailNeedsALocalPartAndADottedDomain() {
        assertTrue(email.isValid("driver.one@mail.example"));
        assertFalse(email.isValid("driver.one@localhost"));
        assertFalse(email.isValid("@mail.example"));
        assertFalse(email.isValid(null));
    }

    @Test
    public void passwordNeedsEachKindOfCharacterAndNoPartOfTheName() {
        assertTrue(password.isValidPassword("Garage#2024"));
        assertFalse(password.isValidPassword("garage#2024"));
        assertFalse(password.isValidPassword("Garage2024"));
        // This value has each kind of character but is only four characters long.
        assertFalse(password.isValidPassword("Ga#1"));
        // This value holds every kind of character, but it contains the last name that getLastName
        // returns.
        assertFalse(password.isValidPassword("Smith#2024x"));
        assertFalse(password.isValidPassword(null));
    }
}
