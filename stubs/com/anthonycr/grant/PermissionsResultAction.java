// Stand-in replacement for grant's PermissionsResultAction (library not served): told once whether all
// requested permissions were granted or which one was denied.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
