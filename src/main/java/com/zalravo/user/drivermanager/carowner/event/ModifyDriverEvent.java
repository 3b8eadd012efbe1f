/*
 * Carries one flag over the event bus, and the driver list reloads only when it is true.
 */
package com.zalravo.user.drivermanager.carowner.event;

public class ModifyDriverEvent {

    private boolean modifyEvent;

    public ModifyDriverEvent(boolean addEvent) {
        this.modifyEvent = addEvent;
    }

    public boolean isModifyEvent() {
        return modifyEvent;
    }

    public void setModifyEvent(boolean modifyEvent) {
        this.modifyEvent = modifyEvent;
    }
}
