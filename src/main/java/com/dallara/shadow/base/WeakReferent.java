package com.dallara.shadow.base;

import java.lang.ref.WeakReference;

/**
 * Equality and hash follow the referent, not the reference object, so two wrappers of equal
 * objects match.
 */
public class WeakReferent<T> extends WeakReference<T> {
    // Define a constant for hash code if referent is null
    public static final int NO_HASH_CODE = -1;

    // Constructor to initialize the weak reference with the given referent
    public WeakReferent(T referent) {
        super(referent);  
    }

    // Override the equals method to compare two WeakReferent objects
    @Override
    public boolean equals(Object obj) {
        // Check if the object is an instance of WeakReferent
        if (obj instanceof WeakReferent) {
            // Get the referent from this weak reference
            T referent = get();
            Object otherReferent = ((WeakReferent<?>) obj).get();

            // If both referents are null, they are considered equal
            if (referent == null && otherReferent == null) {
                // Two cleared references compare equal to each other.
                return true;
            }

            // Compare the referents using the equals method
            return referent != null && referent.equals(otherReferent);
        }
        // Return false if the object is not a WeakReferent instance
        return false;  
    }

    // Override the hashCode method to provide a hash code for this object
    @Override
    public int hashCode() {
        // Get the referent from this weak reference
        T referent = get(); 
        // Return NO_HASH_CODE if the referent is null
        if (referent == null) {
            // Once the referent is collected the hash becomes NO_HASH_CODE, so an entry stored
            // under the live hash is no longer found by it.
            return NO_HASH_CODE;
        }

        // Return the hash code of the referent
        return referent.hashCode();  
    }
}
