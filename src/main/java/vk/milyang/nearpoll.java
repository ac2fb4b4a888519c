/*
 * Finds the device's position once and turns it into a page address for MainActivity, passed in
 * the "web_url" extra. Either location button registers this activity with both the GPS and
 * network providers. The first fix to arrive in onLocationChanged stops updates, reverse-geocodes
 * the point to a Korean address line and wraps everything in a URL on the server's urldecode page.
 * The skip button instead cancels updates and opens the NearPoll page with empty coordinates.
 * Every exit path finishes this screen before starting MainActivity.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class nearpoll extends Activity implements LocationListener
{
	
	/**
	 * Never assigned in this class, so PHONE_NUMBER is always sent empty from here.
	 */
	private String myPhoneNumber = "";
	/**
	 * These five server values are copied from CommonFunction once, when the activity object is
	 * built, so later reassignments there are not seen by this screen.
	 */
	private String cid = CommonFunction.cid;
	private String thisaddrcode = CommonFunction.thisaddrcode;
	private String projectid = CommonFunction.projectid;
	private String thisdomain = CommonFunction.thisdomain;// 서버도메인
	private String mfldname = CommonFunction.mfldname;// 폴더명

	private LocationManager locationManager;



	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearpoll);
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		Button gpsBtn = (Button) findViewById(R.id.gps);
		gpsBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(getBaseContext(), "현 위치정보를 확인하고 있습니다. 잠시만 기다려 주세요 !", Toast.LENGTH_SHORT).show();
				locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// Both providers report to the same listener with a 100 ms, 1 m threshold, so
				// whichever delivers first drives onLocationChanged, and removing this listener
				// there stops both.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, nearpoll.this);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, nearpoll.this);
				
			}
		});

		Button gpsBtnimg = (Button) findViewById(R.id.gpsimg);
		gpsBtnimg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(getBaseContext(), "현 위치정보를 확인하고 있습니다. 잠시만 기다려 주세요 !", Toast.LENGTH_SHORT).show();
				locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, nearpoll.this);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, nearpoll.this);
				
			}
		});
		
		
		// 진입후 건너뛰기 On click
		Button SKipInfoButton = (Button) findViewById(R.id.skipgps);
		SKipInfoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancels any pending fix so onLocationChanged cannot open a second page after
				// this one.
				locationManager.removeUpdates(nearpoll.this);
				locationManager.removeUpdates(nearpoll.this);
				locationManager = null;
				Toast.makeText(getBaseContext(), "직접 지역을 선택하여 정보를 열람할 수 있습니다!",Toast.LENGTH_SHORT).show();
				
		        String domain = "http://" + thisdomain + "/" + mfldname + "/MOBILE/rsch/NearPoll.asp?menuno=2";
		        // Latitude and Longitude are left blank, which is how this path differs from the
		        // located one.
		        String param = "&projectid=" + projectid + "&app=Android&cid=" + cid + "&Latitude=&Longitude=&PHONE_NUMBER=" + myPhoneNumber;
		        String strUrl = domain + param;
		        
				finish();
				
				Intent intent = new Intent(nearpoll.this, MainActivity.class);
				intent.putExtra("web_url", strUrl);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
	}

	@Override
	public void onLocationChanged(Location location)
	{
		double lat = location.getLatitude();
        double lng = location.getLongitude();
        
		String Text = "New Latitude: " + location.getLatitude() + "New Longitude: " + location.getLongitude();
		
		String strLat = location.getLatitude() + "";
		String strLng = location.getLongitude() + "";
		locationManager.removeUpdates(this);// 위치정보 한번만 받고 종료
		
		String appaddress = "";
        // Locale.KOREA asks the geocoder for Korean address text; if the lookup throws or finds
        // nothing, appaddress stays empty and the page still opens with the raw coordinates.
        Geocoder geocoder = new Geocoder(this, Locale.KOREA);
        if (geocoder != null) {
        	try {
            	List<Address> addrs = geocoder.getFromLocation(lat,lng, 1);
                if (addrs != null && addrs.size() > 0) {
                    appaddress = addrs.get(0).getAddressLine(0).toString();
                }
        	} catch (IOException e) {
        		Log.e(MainActivity.class.getSimpleName(), "주소를 찾지 못하였습니다.");
                e.printStackTrace();
            }
        	
   		}
        
        String addrEnc = URLEncoder.encode(appaddress);
        // Every percent sign of the encoded address becomes @, so an address like "a b,c" encodes
        // to "a+b%2Cc" and is sent as "a+b@2Cc"; the urldecode page below receives this form.
        addrEnc = addrEnc.replace("%","@");

        // 1.가까운 여론조사 페이지로 이동 
        String strUrl = "http://"+thisdomain+"/"+mfldname+"/MOBILE/rsch/NearPoll.asp?menuno=2";
		String param = "&projectid="+projectid+"&app=Android&cid="+cid+"&Latitude="+strLat+"&Longitude="+strLng+"&PHONE_NUMBER=" + myPhoneNumber;
		// The located parameters come first and the NearPoll address goes last as action, all
		// appended to the urldecode page rather than to NearPoll directly.
		String uri =param+"&appaddress="+addrEnc+"&action="+strUrl;
		
		String domain = "http://"+thisdomain+"/vk_media/vote/common/urldecode.asp?menuno=1";//복구된 주소를 디코딩 합니다. 
		strUrl = domain + uri;
		Log.d("111==>",strUrl);
		// Finishing first keeps this screen out of the back stack, so Back from MainActivity does
		// not return here.
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("web_url", strUrl);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		
	}

	/** Leaving with Back before a fix arrives also stops both providers reporting to this screen. */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (locationManager != null) locationManager.removeUpdates(this);
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		// Fires for whichever registered provider is switched off, GPS or network.
		Toast.makeText(getBaseContext(), "Gps 위치정보 버튼이 꺼진 상태입니다. 스마트폰 상단의 Gps 버튼을 활성화시킨 후 다시 눌러 주세요! ", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		Toast.makeText(getBaseContext(), "Gps 위치정보 서비스가 시작되었습니다 ! ", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

}
