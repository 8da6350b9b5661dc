/*
 * Model of the JSON a page returns from getOffset(): three boxes, window, locat and type, each
 * with width, height, left and top. Keys missing from the JSON stay 0.0, so a box given only
 * height 90 and top 200 has width and left of 0.
 */
package com.mimetia.delivery.hz.entity;

/**
 * 蒙层位置：页面 getOffset() 的返回值
 */
public class MongoliaInfo {

    private Box window;
    private Box locat;
    private Box type;

    public Box getWindow() {
        return window;
    }

    public Box getLocat() {
        return locat;
    }

    public Box getType() {
        return type;
    }

    public static class Box {

        private double width;
        private double height;
        private double left;
        private double top;

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public double getLeft() {
            return left;
        }

        public double getTop() {
            return top;
        }
    }
}
