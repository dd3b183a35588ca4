/*
 * Supplies view models to a ViewModelProvider, always building a OneIdLoginViewModel on the
 * repository passed to the constructor.
 */
package app.oneid.login2;

import kotlin.jvm.internal.Intrinsics;

import app.oneid.OneIdLoginApi2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class RepositoryViewModelFactory implements ViewModelProvider.Factory {
    private final OneIdLoginApi2 repository;

    public RepositoryViewModelFactory(OneIdLoginApi2 repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked and is then cast to, so every request returns this same
        // view model type.
        return (T)new OneIdLoginViewModel(repository);
    }
}
