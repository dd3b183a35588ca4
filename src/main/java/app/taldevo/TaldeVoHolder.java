/*
 * Holds an iterable of resolvers together with a lock that it gets from the given factory once at
 * construction. Both arguments must be non-null, or the constructor throws before any field is
 * set.
 */
package app.taldevo;

import kotlin.jvm.internal.Intrinsics;

import app.lock.SyncFactory;

import app.lock.SyncLock;

public final class TaldeVoHolder implements TaldeVoSource {

    private final SyncLock storage;
    private final Iterable sourceSamResolvers;

    public TaldeVoHolder(SyncFactory storageManager, Iterable samWithReceiverResolvers) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(samWithReceiverResolvers, "samWithReceiverResolvers");
        this.sourceSamResolvers = samWithReceiverResolvers;
        // Each holder asks the factory once, so it keeps its own lock for its whole life.
        this.storage = storageManager.createLock();
    }
}
