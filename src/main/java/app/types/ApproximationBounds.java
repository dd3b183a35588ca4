/*
 * Immutable pair of a lower and an upper value of any type, compared and hashed by value.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a lower and an upper bound of an approximation.
 */
public final class ApproximationBounds<T> {
    private final T lower;
    private final T upper;

    public final T getLower() {
        return this.lower;
    }

    public final T getUpper() {
        return this.upper;
    }

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * Returns the same value as getLower; getUpperBound likewise mirrors getUpper.
     */
    public final T getLowerBound() {
        return this.lower;
    }

    public final T getUpperBound() {
        return this.upper;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof ApproximationBounds) {
                ApproximationBounds bounds = (ApproximationBounds)other;
                // Intrinsics.areEqual treats two nulls as equal, so bounds with the same null ends
                // compare equal.
                if(Intrinsics.areEqual(this.lower, bounds.lower) && Intrinsics.areEqual(this.upper, bounds.upper)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Null ends hash to 0; a lower hash of 2 and an upper hash of 5 give 2 * 31 + 5 = 67.
        int result = this.lower != null?this.lower.hashCode():0;
        result = result * 31 + (this.upper != null?this.upper.hashCode():0);
        return result;
    }

    public String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ")";
    }
}
