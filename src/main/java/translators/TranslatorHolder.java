/*
 * Holds a non-null list of translators and returns it on request.
 */
package translators;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TranslatorHolder {
    private final List translators;

    public TranslatorHolder(List translators) {
        super();

        Intrinsics.checkNotNullParameter(translators, "translators");
        // The list is stored as given, not copied, so changes made through it later show through
        // getTranslators.
        this.translators = translators;
    }

    public final List getTranslators() {
        return this.translators;
    }
}
