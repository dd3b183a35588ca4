/*
 * Acts as a zero-argument function whose invoke throws IllegalStateException. ButtonStyles uses it
 * as the default for localButtonStyle, so a ButtonStyle must be provided before it is read.
 */
package app.compose.style;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoButtonStyleProvider extends Lambda implements Function0 {

    @NotNull
    public static final NoButtonStyleProvider INSTANCE = new NoButtonStyleProvider();

    NoButtonStyleProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final ButtonStyle invoke() {
        throw new IllegalStateException("No ButtonStyle provided");
    }

}
