/*
 * Holds a point with extra fields and measures the distance between two points.
 */
package dev.smart.sacnhanh;

public class Coordinate {
    public double x;
    public double y;
    public double degree;
    public double distance;
    public float scale = 1.0F;

    public void info() {
    }

    /**
     * Uses x and y only, so (0,0) to (3,4) gives 5.
     */
    public static double distanceXY(Coordinate from, Coordinate to) {
        return Math.sqrt((to.x - from.x) * (to.x - from.x) + (to.y - from.y) * (to.y - from.y));
    }
}
