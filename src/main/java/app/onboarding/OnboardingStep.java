/*
 * Four onboarding steps in declaration order, each with a lowercase underscore-separated key
 * returned by getKey.
 */
package app.onboarding;

public enum OnboardingStep {

    BASIC_INTRO("basic_intro"),
    STORE_SUBSCRIPTIONS("store_subscriptions"),
    ALLOW_QUICK_START_GUIDE("allow_quick_start_guide"),
    OPEN_STORE_GUIDANCE("open_store_guidance");

    private final String key;

    OnboardingStep(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

}
