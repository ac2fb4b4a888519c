// Stand-in for TedPermission's PermissionListener (the library's 1.x API can't be had from Maven Central here):
// the callback the app hands to TedPermission, told whether all asked permissions are granted.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

	void onPermissionGranted();

	void onPermissionDenied(ArrayList<String> deniedPermissions);
}
