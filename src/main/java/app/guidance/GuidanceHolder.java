/*
 * Holds a GuidanceRepository, checked non-null at construction, and returns its item list through
 * getGuidanceList by asking the repository on each call.
 */
package app.guidance;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.data.GuidanceRepository;

public final class GuidanceHolder {

    private final GuidanceRepository repository;

    public GuidanceHolder(GuidanceRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    public final List getGuidanceList() {
        return this.repository.getItems();
    }
}
