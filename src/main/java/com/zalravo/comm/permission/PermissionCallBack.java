package com.zalravo.comm.permission;

/**
 * The answer to a permission check: every permission asked for is granted, or not.
 */
public abstract class PermissionCallBack {

    public abstract void onHasPermission();

    public void onFailedPermission() {
    }
}
