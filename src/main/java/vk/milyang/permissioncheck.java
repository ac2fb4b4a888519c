/*
 * Requests fine location permission at startup through TedPermission and then opens introslide1
 * whatever the answer; a denial only adds a toast first. Unlike permissionLocation, it never
 * finishes itself, so it stays beneath introslide1 in the back stack.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

//권한리스너 Tedpermission 
public class permissioncheck extends Activity
{
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PermissionCheck();
	}
	
	// 퍼미션 체크 
	public void PermissionCheck () {

		PermissionListener permissionListener = new PermissionListener() {
	        @Override
	        public void onPermissionGranted() {
	        	Intent i = new Intent(permissioncheck.this,introslide1.class);
				startActivity(i);
	        }
	        @Override
	        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
	        	Toast.makeText(permissioncheck.this, "앱서비스를 이용하시려면 권한설정을 허용으로 해주세요 !", Toast.LENGTH_SHORT).show();
	        	// Denial does not block the app: the same intro screen opens as on grant.
	        	Intent i = new Intent(permissioncheck.this,introslide1.class);
				startActivity(i);
	        }
	    };
	    
      new TedPermission(this)
            .setPermissionListener(permissionListener)
            .setDeniedMessage("앱 서비스를 이용하시려면 권한을 허용해주세요 ! \n\n 권한설정 하러가기  [Setting] > [Permission]")
            .setGotoSettingButtonText("설정")
            .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .check();
	}
}
