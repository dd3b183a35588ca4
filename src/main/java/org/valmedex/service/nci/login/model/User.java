package org.valmedex.service.nci.login.model;

/**
 * This bean object is designed to be a wrapper/placeholder for NCI User object which consists of
 * userId and userHasCar properties
 */
public class User {

    /**
     * The user's identifier, which is specific to NCI.
     */
    private String userId;

    /**
     * Boolean flag indicating if the user has at least one associated car
     */
    private boolean userHasCar;

    /**
     * userId may be null. equals and hashCode treat two null ids as equal.
     */
    public User(String userId, boolean userHasCar) {
        this.userId = userId;
        this.userHasCar = userHasCar;
    }

    /**
     * Get the User's unique identifier
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the User's unique identifier
     *
     * @param userId User's unique identifier
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns true if user has a registered car(s)
     */
    public boolean isUserHasCar() {
        return userHasCar;
    }

    /**
     * Set true if user has a registered car(s)
     */
    public void setUserHasCar(boolean userHasCar) {
        this.userHasCar = userHasCar;
    }

    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", userHasCar=" + userHasCar +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User user = (User) o;

        // Users are equal only when both the id (compared null-safely) and the car flag match.
        // This must stay consistent with hashCode.
        return (userId != null ? userId.equals(user.userId) : user.userId == null) && userHasCar == user.userHasCar;
    }

    @Override
    public int hashCode() {
        // A null id hashes as 0. For example, a null id with a car gives 31 * 0 + 1 = 1. Both
        // fields are mutable, so changing one while the object is a hash key makes it unreachable.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (userHasCar ? 1 : 0);
        return result;
    }
}
