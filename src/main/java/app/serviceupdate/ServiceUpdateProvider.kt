package app.serviceupdate

import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.serviceupdate.com.IServiceUpdateServer
import rb.RetrofitProvider

/**
 * Provides the ServiceUpdate network entry point based on the build type.
 */
abstract class ServiceUpdateProvider {
    /**
     * JvmStatic exposes the factory as a static method, so Java code can call it on the class.
     */
    companion object {
        /**
         * Creates a service update API instance using the Retrofit instance that matches the build type.
         *
         * @return Retrofit-backed IServiceUpdateServer implementation.
         */
        @JvmStatic
        fun getServiceUpdateServer(): IServiceUpdateServer =
            if (NCIApplication.getRciBuild()) {
                // RCI builds use their own Retrofit instance
                RetrofitProvider.getRciRetrofit().create(IServiceUpdateServer::class.java)
            } else {
                // A new service proxy is created on every call.
                RetrofitProvider.getRetrofit().create(IServiceUpdateServer::class.java)
            }
    }
}
