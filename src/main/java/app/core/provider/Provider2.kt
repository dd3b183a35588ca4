/*
 * DEFAULT hands every compute call to shared, a Provider2 looked up once from ProviderRegistry and
 * kept in the companion.
 */
package app.core.provider

import platform.ProviderRegistry
import java.io.Serializable

abstract class Provider2 {
    abstract fun compute(value: Int): Int

    object DEFAULT : Provider2(), Serializable {
        override fun compute(value: Int): Int {
            return shared.compute(value)
        }
    }

    companion object {
        val shared: Provider2 = ProviderRegistry.instance.obtainDefault()
    }
}
