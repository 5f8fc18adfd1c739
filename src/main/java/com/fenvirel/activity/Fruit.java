package com.fenvirel.activity;

/**
 * One plant of the start list: its name and its picture.
 */
class Fruit {

    private String name;
    private int imageId;

    Fruit(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    String getName() {
        return name;
    }

    int getImageId() {
        return imageId;
    }
}
