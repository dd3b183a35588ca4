/*
 * Base for generated message builders, with a static helper that appends an iterable's elements to
 * a list while refusing nulls. Lazy string lists are converted element by element, and other
 * collections are added after the target's capacity is grown. On a null element the partial
 * additions are removed before a NullPointerException is raised, so the target list ends as it
 * started.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public abstract class AbstractMessageBuilder<MessageType extends GeneratedMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageLiteBuilder {
    /**
     * Undoes a failed bulk add by removing every element past startSize, from the end backwards,
     * then throws. The reported index is how many elements were added before the null, which is
     * the null's position in the source; e.g. start size 3 and source [a, b, null] give size 5 and
     * index 2, and the list shrinks back to 3.
     */
    private static void removeNullsAndThrow(List list, int startSize) {
        int nullIndex = list.size() - startSize;
        String message = "Element at index " + nullIndex + " is null.";

        for (int index = list.size(); --index >= startSize; list.remove(index)) {
        }

        throw new NullPointerException(message);
    }

    protected static void addAllTo(Iterable values, List list) {
        byte[] emptyBytes = Internal.EMPTY_BYTE_ARRAY;
        // Fails with NullPointerException on a null values argument before anything is added.
        values.getClass();
        if (values instanceof LazyStringList) {
            LazyStringList lazyValues = (LazyStringList)values;
            List elements = lazyValues.asList();
            // This branch requires the target list to be a LazyStringList as well; any other list
            // type fails here with ClassCastException.
            LazyStringList lazyList = (LazyStringList)list;
            int startSize = list.size();
            Iterator iterator = elements.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (element == null) {
                        int nullIndex = lazyList.size() - startSize;
                        String message = "Element at index " + nullIndex + " is null.";

                        for (int index = lazyList.size(); --index >= startSize; lazyList.remove(index)) {
                        }

                        throw new NullPointerException(message);
                    }

                    if (element instanceof ByteString) {
                        ByteString byteString = (ByteString)element;
                        lazyList.add(byteString);
                    } else if (element instanceof byte[]) {
                        byte[] bytes = (byte[])element;
                        lazyList.add(ByteString.copyFrom(bytes, 0, bytes.length));
                    } else {
                        lazyList.add((String)element);
                    }
                }

                return;
            }
        } else if (values instanceof LazyStringCollection) {
            // Added in one call, with no per-element null check.
            list.addAll((Collection)values);
        } else {
            if (values instanceof Collection) {
                int addedSize = ((Collection)values).size();
                if (list instanceof ArrayList) {
                    ((ArrayList)list).ensureCapacity(list.size() + addedSize);
                } else if (list instanceof ProtobufList) {
                    ((ProtobufList)list).ensureCapacity(list.size() + addedSize);
                }
            }

            int startSize = list.size();
            // Random-access lists are read by index instead of through an iterator; both loops
            // check each element before adding it.
            if (values instanceof List && values instanceof RandomAccess) {
                List valueList = (List)values;
                int count = valueList.size();
                for (int i = 0; i < count; ++i) {
                    Object element = valueList.get(i);
                    if (element == null) {
                        removeNullsAndThrow(list, startSize);
                    }

                    list.add(element);
                }
            } else {
                Iterator iterator = values.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (element == null) {
                        removeNullsAndThrow(list, startSize);
                    }

                    list.add(element);
                }
            }

        }
    }

    @Override
    public abstract AbstractMessageBuilder clone();
}
