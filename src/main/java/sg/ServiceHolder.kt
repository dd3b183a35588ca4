/*
 * Builds the file download service from the shared Retrofit instance through a static factory on a
 * holder class.
 */
package sg

import org.valmedex.service.nci.viewpdf.service.IFileDownloadService
import network.RetrofitProvider

abstract class ServiceHolder {

    companion object {
        fun createDownloadService(): IFileDownloadService {
            return RetrofitProvider.getRetrofit().create(IFileDownloadService::class.java)
        }
    }

}
