package dev.smart.sacnhanh;

public class Coordinate {
    public double x;
    public double y;
    public double degree;
    public double distance;
    public float scale = 1.0F;

    public void info() {
    }

    public static double distanceXY(Coordinate par1Coordinate1, Coordinate par1Coordinate2) {
        return Math.sqrt((par1Coordinate2.x - par1Coordinate1.x) * (par1Coordinate2.x - par1Coordinate1.x) + (par1Coordinate2.y - par1Coordinate1.y) * (par1Coordinate2.y - par1Coordinate1.y));
    }
}
