/*
 * Fixes the target to "horn_lights", which picks the horn-lights analytics branches in the base
 * class.
 */
package app.lanvevik;

public class LanveVikViewModel extends AbstractLanveVikViewModel {
   @Override
   public String getTargetName() {
      return "horn_lights";
   }
}
