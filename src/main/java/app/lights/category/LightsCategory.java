/*
 * A view model that names its target with the fixed string lights.
 */
package app.lights.category;

import app.lanvevik.AbstractLanveVikViewModel;

public class LightsCategory extends AbstractLanveVikViewModel {
    @Override
    public String getTargetName() {
        return "lights";
    }
}
