/*
 * ArrayList that implements TypeParameterContainer and narrows the Object-typed contains, indexOf,
 * lastIndexOf and remove overrides to TypeParameterMarker arguments. Any other argument type
 * returns false or -1 at once without searching. A marker is handed to the matching typed helper,
 * which calls the ArrayList implementation.
 */
package app.typesystem;

import java.util.ArrayList;

public final class TypedList extends ArrayList implements TypeParameterContainer {
    public boolean containsItem(TypeParameterMarker typeParameterMarker) {
        return super.contains(typeParameterMarker);
    }

    @Override
    public final boolean contains(Object typeParameterMarker) {
        // Null fails instanceof, so contains(null) is false even when a null element was added.
        if (typeParameterMarker instanceof TypeParameterMarker) {
            return containsItem((TypeParameterMarker) typeParameterMarker);
        }
        return false;
    }

    public int indexOfItem(TypeParameterMarker typeParameterMarker) {
        return super.indexOf(typeParameterMarker);
    }

    @Override
    public final int indexOf(Object typeParameterMarker) {
        if (typeParameterMarker instanceof TypeParameterMarker) {
            return indexOfItem((TypeParameterMarker) typeParameterMarker);
        }
        return -1;
    }

    public int lastIndexOfItem(TypeParameterMarker typeParameterMarker) {
        return super.lastIndexOf(typeParameterMarker);
    }
    public boolean removeItem(TypeParameterMarker typeParameterMarker) {
        return super.remove(typeParameterMarker);
    }

    @Override
    public final int lastIndexOf(Object typeParameterMarker) {
        if (typeParameterMarker instanceof TypeParameterMarker) {
            return lastIndexOfItem((TypeParameterMarker) typeParameterMarker);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object typeParameterMarker) {
        // Only remove(Object) is narrowed; the inherited remove(int) by index is not overridden
        // and still removes by position.
        if (typeParameterMarker instanceof TypeParameterMarker) {
            return removeItem((TypeParameterMarker) typeParameterMarker);
        }
        return false;
    }

    /**
     * The argument sets initial capacity only, so the list starts empty.
     */
    public TypedList(int i) {
        super(i);
    }

    public int count() {
        return super.size();
    }

    @Override
    public final int size() {
        return count();
    }
}
