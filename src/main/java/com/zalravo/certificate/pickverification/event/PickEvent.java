/*
 * Holds one mutable flag saying whether a pick fell in a face region, set at construction and
 * changeable afterward.
 */
package com.zalravo.certificate.pickverification.event;

public class PickEvent {
    private boolean isFaceRegion;

    public PickEvent(boolean isFaceRegion) {
        this.isFaceRegion = isFaceRegion;
    }

    public boolean isFaceRegion() {
        return isFaceRegion;
    }

    public void setFaceRegion(boolean faceRegion) {
        isFaceRegion = faceRegion;
    }
}
