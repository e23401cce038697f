// Stand-in for Google Analytics' hit builders: a hit is its fields by name.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        /**
         * This stub keys hits by plain names like type; Google Analytics uses parameter keys like
         * &t and &ec.
         */
        protected final Map<String, String> hit = new LinkedHashMap<String, String>();

        public ScreenViewBuilder() {
            hit.put("type", "screenview");
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(hit);
        }
    }

    public static class EventBuilder extends ScreenViewBuilder {
        public EventBuilder() {
            hit.put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder setValue(float value) {
            hit.put("value", String.valueOf(value));
            return this;
        }
    }
}
