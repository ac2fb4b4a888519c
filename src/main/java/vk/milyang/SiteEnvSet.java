/*
 * Runs the settings screen on the managers' layout. onCreate wires the title, back and home
 * buttons, routes the seventeen buttons to onClick and the five menu-bar buttons to
 * onCommonButtonClick. onClick opens aakakao or one of two news pages in MainActivity, and it
 * refuses every other button except btn12. The menu bar opens home1, two web pages, aakakao or,
 * for managers only, SiteEnvSetMngr. Back and home both finish this screen and start home1 anew.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The members' settings screen: SiteEnvSetMngr's menu and menu bar, where only the Kakao invitation
 * and the two news pages open; the manager entries are refused with a vibration and a toast.
 */
public class SiteEnvSet extends Activity implements CommonButton.CommonButtonListener, View.OnClickListener {
	/**
	 * The application object, read here for the member type.
	 */
	private polmanshareclass ApplicationClass;
	public String membertype = "";
	public String myPhoneNumber = "";
	public String CommonParameter;

	View commMenuBarView;
	/**
	 * Ids of btn0..btn16; onCreate gives each of them this activity as its click listener, so a
	 * new button needs its id added here.
	 */
	int[] idlist = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siteenvsetmngr);
		// Runs right after setContentView because it looks up layout_menu in the layout just
		// inflated.
		SetCommonMenuBtn();

		ApplicationClass = (polmanshareclass)getApplicationContext();
		// Read once, at creation; "S" or "G" is what unlocks SiteEnvSetMngr from the menu bar.
		membertype = ApplicationClass.membertype();
		myPhoneNumber = CommonFunction.GetPhoneNumber(this);
		// Starts with "&" because the menu-bar URLs append it after a query that already has
		// "?menuno=1".
		CommonParameter = "&projectid=" + CommonFunction.projectid + "&app=Android&prm1value=" + CommonFunction.thisaddrcode + "&cid=" + CommonFunction.cid + "&PHONE_NUMBER=" + myPhoneNumber;

		TextView titletxt = (TextView)findViewById(R.id.titletxt);
		titletxt.setText("환경설정 ");

		findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.homebtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				startActivity(new Intent(SiteEnvSet.this, home1.class));
			}
		});

		for (int i=0; i<idlist.length; i++) {
			findViewById(idlist[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Built anew on every click from the current CommonFunction values.
		String FileRoot = "https://mobile-portal.example/" + CommonFunction.mfldname + "/mobile/";
		// Starts the query with "?", so "&menuno=4" can be appended after it.
		String COAT1 = "?projectid="+ CommonFunction.projectid + "&app=Android&cid=" + CommonFunction.cid + "&PHONE_NUMBER=" + myPhoneNumber + "&xvalue=&yvalue=";

		int id = v.getId();
		if (id == R.id.btn1) {
			startActivity(new Intent(SiteEnvSet.this, aakakao.class));
		} else if (id == R.id.btn2 || id == R.id.btn3) {
			Intent intent1 = new Intent(SiteEnvSet.this, MainActivity.class);
			// btn2 opens cardnewsmy.asp and btn3 opens newssokbo.asp, both with the same query.
			intent1.putExtra("web_url", FileRoot + (id == R.id.btn2 ? "news/cardnewsmy.asp" : "news/newssokbo.asp") + COAT1 + "&menuno=4");
			startActivity(intent1);
		} else if (id != R.id.btn12) {
			// btn12 is this screen itself; every other entry is the managers'.
			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(400);
			Toast.makeText(SiteEnvSet.this, "죄송합니다! \n관리자만이 이용할 수 있는 메뉴입니다.", Toast.LENGTH_LONG).show();
		}
		// Also runs for refused buttons and for btn12, where no screen is started.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/**
	 * Pairs menuids[i] with icons[i], so the two arrays must keep the same length and order; each
	 * button reports its clicks back through onCommonButtonClick.
	 */
	public void SetCommonMenuBtn() {
		commMenuBarView = findViewById(R.id.layout_menu);
		int[] menuids = {R.id.id_common_menu_home, R.id.id_common_menu_back, R.id.id_common_menu_forword, R.id.id_common_menu_refresh, R.id.id_common_menu_thefifth};
		int[] icons = {R.drawable.btn10off, R.drawable.btn11off, R.drawable.btn12off, R.drawable.btn13off, R.drawable.btn14off};
		for (int i=0; i<menuids.length; i++) {
			CommonButton btn = (CommonButton)commMenuBarView.findViewById(menuids[i]);
			btn.setCallBack(this);
			btn.setIconResource(icons[i]);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never returns to the previous screen: it finishes this one and starts home1, as the
		// home buttons do.
		finish();
		startActivity(new Intent(SiteEnvSet.this, home1.class));
	}

	@Override
	public void onCommonButtonClick(CommonButton v) {
		switch (v.getId()) {
		case R.id.id_common_menu_home:
			onBackPressed();
			break;
		case R.id.id_common_menu_back:
			Intent intent0 = new Intent(SiteEnvSet.this, MainActivity.class);
			// Both web entries send CommonParameter, so the page gets the project, address code,
			// cid and this phone's number.
			intent0.putExtra("web_url", "https://media-portal.example/" + "jp_media/mobile/news/newsjebo.asp?menuno=1" + CommonParameter);
			startActivity(intent0);
			break;
		case R.id.id_common_menu_forword:
			Intent intent = new Intent(SiteEnvSet.this, MainActivity.class);
			intent.putExtra("web_url", "https://media-portal.example/" + "jp_media/mobile/jjch/nbunga.asp?menuno=1" + CommonParameter);
			startActivity(intent);
			break;
		case R.id.id_common_menu_refresh:
			startActivity(new Intent(SiteEnvSet.this, aakakao.class));
			break;
		case R.id.id_common_menu_thefifth:
			// Managers go to their own menu; everyone else stays on this one.
			if(membertype.equals("S") || membertype.equals("G")) {
				startActivity(new Intent(SiteEnvSet.this, SiteEnvSetMngr.class));
			}
			break;
		}
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
}
