/*
 * Shutdownable service contract that sends either a file body with a customer id or a string body
 * to a given URL.
 */
package maintenance;

import okhttp3.RequestBody;

import org.valmedex.service.core.service.common.Shutdownable;

public interface UploadService extends Shutdownable {
    void uploadFile(RequestBody fileBody, String url, String customerId);
    void postData(String postData, String url);
}
