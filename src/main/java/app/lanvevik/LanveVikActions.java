/*
 * Operations a card calls on its view model: launch an action, request PIN status, and name its
 * target.
 */
package app.lanvevik;

public interface LanveVikActions {
   void launch(String target, int duration, boolean activate, String srpProof);

   void requestPinCodeStatus(int cardHashCode);

   String getTargetName();
}
