/*
 * Asks for fine location permission through TedPermission as soon as it starts, opening the
 * nearpoll screen when granted and closing with a toast when denied; either way this activity
 * finishes itself.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class permissionLocation  extends Activity
{
	//권한리스너 Tedpermission 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PermissionCheck();
	}
	
	// 퍼미션 체크 
	public void PermissionCheck () {

		PermissionListener permissionListener = new PermissionListener() {
	        @Override
	        public void onPermissionGranted() {
	        	Intent i = new Intent( permissionLocation.this,nearpoll.class);
				startActivity(i);
				finish();
	        }
	        @Override
	        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
	        	Toast.makeText(permissionLocation.this, "앱서비스를 이용하시려면 권한설정을 허용으로 해주세요 !", Toast.LENGTH_SHORT).show();
	        	finish();
	        }
	    };
	    
      // check() starts the request and later calls back into permissionListener; on denial the
      // library shows the settings message, with a button labelled 설정.
      new TedPermission(this)
            .setPermissionListener(permissionListener)
            .setDeniedMessage("앱 서비스를 이용하시려면 권한을 허용해주세요 ! \n\n 권한설정 하러가기  [Setting] > [Permission]")
            .setGotoSettingButtonText("설정")
            .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .check();
	}
}
