package app.serviceupdate

import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.serviceupdate.com.IServiceUpdateServer
import network.RetrofitProvider

/**
 * Provides the ServiceUpdate network entry point based on the build type.
 */
abstract class ServiceUpdateProvider {
    /**
     * JvmStatic exposes the factory as a static method, so Java code can call it on the class.
     */
    companion object {
        /**
         * Creates a service update API instance from the shared Retrofit instance.
         *
         * @return Retrofit-backed IServiceUpdateServer implementation.
         */
        @JvmStatic
        fun getServiceUpdateServer(): IServiceUpdateServer =
            if (NCIApplication.getRciBuild()) {
                // RCI builds use the shared Retrofit instance too
                RetrofitProvider.getRetrofit().create(IServiceUpdateServer::class.java)
            } else {
                // A new service proxy is created on every call.
                RetrofitProvider.getRetrofit().create(IServiceUpdateServer::class.java)
            }
    }
}
