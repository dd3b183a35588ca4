/*
 * List base whose mutators all check a mutability flag before delegating to AbstractList, so once
 * makeImmutable runs, every add, remove, set, clear, removeAll or retainAll throws
 * UnsupportedOperationException. It also supplies index-based equals and hashCode that follow the
 * List contract.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

abstract class AbstractMutableList extends AbstractList implements MutableList {
    /**
     * Set by the constructor and afterwards only able to go from true to false, through
     * makeImmutable.
     */
    private boolean mutable;

    AbstractMutableList(boolean mutable) {
        this.mutable = mutable;
    }

    @Override
    public boolean add(Object element) {
        this.ensureMutable();
        // AbstractList.add appends through add(size, element), which checks the flag again;
        // AbstractList's own add(int), set and remove(int) throw UnsupportedOperationException
        // unless a subclass overrides them.
        return super.add(element);
    }

    @Override
    public void add(int index, Object element) {
        this.ensureMutable();
        super.add(index, element);
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        this.ensureMutable();
        return super.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection collection) {
        this.ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        this.ensureMutable();
        super.clear();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof List)) {
            return false;
        } else if (!(other instanceof RandomAccess)) {
            return super.equals(other);
        } else {
            List otherList = (List)other;
            int size = this.size();
            if (size != otherList.size()) {
                return false;
            } else {
                for (int i = 0; i < size; ++i) {
                    if (!this.get(i).equals(otherList.get(i))) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    protected final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int hashCode() {
        int size = this.size();
        int hash = 1;

        for (int i = 0; i < size; ++i) {
            // Same formula as List.hashCode, so equal lists hash alike; e.g. elements hashing to 2
            // and 3 give (1*31+2)*31+3 = 1026.
            hash = hash * 31 + this.get(i).hashCode();
        }

        return hash;
    }

    @Override
    public final boolean isMutable() {
        return this.mutable;
    }

    @Override
    public final void makeImmutable() {
        if (this.mutable) {
            this.mutable = false;
        }

    }

    @Override
    public final boolean remove(Object element) {
        this.ensureMutable();
        // Removes the first equal element through remove(int), which checks mutability again.
        int index = this.indexOf(element);
        if (index == -1) {
            return false;
        } else {
            this.remove(index);
            return true;
        }
    }

    @Override
    public Object remove(int index) {
        this.ensureMutable();
        return super.remove(index);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        this.ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        this.ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public Object set(int index, Object element) {
        this.ensureMutable();
        return super.set(index, element);
    }
}
