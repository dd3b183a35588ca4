/*
 * Supplies the calling thread's ThreadLocalRandom as the Random of this RandomSource, fetched
 * fresh on each call so each thread gets its own generator.
 */
package random;

import provider.RandomSource;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public Random getRandom() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(threadLocalRandom, "current(...)");
        return threadLocalRandom;
    }
}
