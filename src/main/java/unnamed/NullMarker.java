package unnamed;

/**
 * A marker value that is equal only to {@code null} and to itself.
 */
final class NullMarker {
    
    /**
     * Create a marker value.
     */
    NullMarker() { }
    
    /**
     * Compare this value to another to check if they are equal.
     * 
     * @param obj The object to test for equality.
     * @return Whether the object is {@code null} or this value.
     */
    public final boolean equals(Object obj) {
        return obj == null || obj == this;
    }
    
    /**
     * Get a {@link String} representation of this value.
     * 
     * @return the text {@code "null"}.
     */
    public final String toString() {
        return "null";
    }
}
