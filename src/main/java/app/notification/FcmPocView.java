/*
 * A shutdownable FcmPoc screen: it shows errors, a list, progress and success text, and takes
 * five-text submissions, a request with two texts and two numbers, and a token request for an id.
 */
package app.notification;

import java.util.ArrayList;

import org.valmedex.service.core.service.common.Shutdownable;
import org.valmedex.service.nci.fcmpoc.models.TokenRequest;

public interface FcmPocView extends Shutdownable {
   void showPocError(String message);

   void showPocList(ArrayList items);

   void showProgress(int progress);

   void showSuccessMessage(String message);

   void submitPoc(String first, String second, String third, String fourth, String fifth);

   void submitRequest(String first, String second, int firstValue, int secondValue);

   void submitToken(String id, TokenRequest request);
}
