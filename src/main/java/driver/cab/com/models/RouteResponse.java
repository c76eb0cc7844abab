/*
 * Mirrors a route reply nested as features, then properties, then segments, each segment with a
 * duration. Reading a segment's duration means walking getFeatures, getProperties and getSegments,
 * and any level is null if the reply lacks it.
 */
package driver.cab.com.models;

import java.util.List;

public class RouteResponse {
    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean {
        private PropertiesBean properties;

        public PropertiesBean getProperties() {
            return properties;
        }

        public static class PropertiesBean {
            private List<SegmentsBean> segments;

            public List<SegmentsBean> getSegments() {
                return segments;
            }

            public static class SegmentsBean {
                private double duration;

                public double getDuration() {
                    return duration;
                }
            }
        }
    }
}
