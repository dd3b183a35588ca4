/*
 * Carries a user's account details (email, password, names, gender and two consent flags) as a
 * mutable bean compared by value. Every field may be null, and equals and hashCode treat a null
 * field as matching only another null, so partly filled instances still compare and hash.
 */
package org.valmedex.service.nci.login.model;

public class UserInfo {

    private String email = null;
    private String password = null;
    private String gender = null;
    private String firstName = null;
    private String lastName = null;
    /**
     * Both flags start as false rather than null, but their setters accept null, which equals and
     * hashCode then treat as a value of its own.
     */
    private Boolean legalTerms = false;
    private Boolean optinNewsLetter = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain UserInfo, even
        // when every field matches.
        if (o == null || UserInfo.class != o.getClass()) return false;

        UserInfo userInfo = (UserInfo) o;

        // Each check uses equals when this side is non-null and otherwise requires the other side
        // to be null as well.
        if (email != null ? !email.equals(userInfo.email) : userInfo.email != null) return false;
        if (password != null ? !password.equals(userInfo.password) : userInfo.password != null)
            return false;
        if (gender != null ? !gender.equals(userInfo.gender) : userInfo.gender != null)
            return false;
        if (firstName != null ? !firstName.equals(userInfo.firstName) : userInfo.firstName != null)
            return false;
        if (lastName != null ? !lastName.equals(userInfo.lastName) : userInfo.lastName != null)
            return false;
        if (legalTerms != null ? !legalTerms.equals(userInfo.legalTerms) : userInfo.legalTerms != null)
            return false;
        return optinNewsLetter != null ? optinNewsLetter.equals(userInfo.optinNewsLetter) : userInfo.optinNewsLetter == null;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public Boolean getLegalTerms() {
        return legalTerms;
    }

    public Boolean getOptinNewsLetter() {
        return optinNewsLetter;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int hashCode() {
        // A null field adds 0. For a new instance the five strings give 0, legalTerms then adds
        // the hash of Boolean.FALSE, 1237, and optinNewsLetter makes it 31 * 1237 + 1237 = 39584.
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (legalTerms != null ? legalTerms.hashCode() : 0);
        result = 31 * result + (optinNewsLetter != null ? optinNewsLetter.hashCode() : 0);
        return result;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLegalTerms(Boolean legalTerms) {
        this.legalTerms = legalTerms;
    }

    public void setOptinNewsLetter(Boolean optinNewsLetter) {
        this.optinNewsLetter = optinNewsLetter;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", gender='" + gender + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", legalTerms=" + legalTerms +
                ", optinNewsLetter=" + optinNewsLetter +
                '}';
    }
}
