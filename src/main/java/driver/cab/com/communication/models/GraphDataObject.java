/*
 * Pairs one string label with one double value. Both are given to the only constructor and can be
 * replaced later through setters; the fields are package-private, so same-package code can also
 * read them directly.
 */
package driver.cab.com.communication.models;

public class GraphDataObject {

    String xAxisLabel;
    double yAxisValue;

    public GraphDataObject(String xAxisLabel, double yAxisValue) {
        this.xAxisLabel = xAxisLabel;
        this.yAxisValue = yAxisValue;
    }

    public String getxAxisLabel() {
        return xAxisLabel;
    }

    public void setxAxisLabel(String xAxisLabel) {
        this.xAxisLabel = xAxisLabel;
    }

    public double getyAxisValue() {
        return yAxisValue;
    }

    public void setyAxisValue(double yAxisValue) {
        this.yAxisValue = yAxisValue;
    }
}
