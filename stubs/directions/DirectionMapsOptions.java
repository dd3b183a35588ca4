/*
 * Options copied from a Builder at build(); the Builder starts with a fresh PolylineOptions, while
 * colours stay null and font size zero unless set.
 */
package directions;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import app.route2.NumericPair;

/**
 * Stand-in for the directions library's drawing options: the polyline style, its colours (each a
 * colour in count and a weight) and the label font size.
 */
public class DirectionMapsOptions {
    private final List<NumericPair> colors;
    private final PolylineOptions polylineOptions;
    private final int labelFontSize;

    private DirectionMapsOptions(Builder builder) {
        this.colors = builder.colors;
        this.polylineOptions = builder.polylineOptions;
        this.labelFontSize = builder.labelFontSize;
    }

    public List<NumericPair> getColors() {
        return colors;
    }

    public PolylineOptions getPolylineOptions() {
        return polylineOptions;
    }

    public int getLabelFontSize() {
        return labelFontSize;
    }

    public static class Builder {
        private List<NumericPair> colors;
        private PolylineOptions polylineOptions = new PolylineOptions();
        private int labelFontSize;

        public Builder setColors(List<NumericPair> colors) {
            this.colors = colors;
            return this;
        }

        public Builder setPolylineOptions(PolylineOptions polylineOptions) {
            this.polylineOptions = polylineOptions;
            return this;
        }

        public Builder setLabelFontSize(int labelFontSize) {
            this.labelFontSize = labelFontSize;
            return this;
        }

        public DirectionMapsOptions build() {
            return new DirectionMapsOptions(this);
        }
    }
}
