/*
 * Starts one screen of the app under Robolectric and saves what it draws as a PNG. Phone.setUp
 * runs first, with the "number" property or Phone.NUMBER. The intent is then built from the
 * activity and extras properties, and opened. Screens whose content view stays empty are followed
 * through Phone.next until one shows something. The decor view is then laid out at 480 by 800 and
 * drawn into a bitmap of that size. Native graphics mode lets the drawing produce real pixels.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone would (README: the start command). Properties: activity (a class
 * of vk.milyang; default the launcher), extras ("key=value,key=value"), out (the PNG).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Phone.setUp(System.getProperty("number", Phone.NUMBER));
		String name = System.getProperty("activity", "");
		// An empty activity property takes the package's launch intent. A name without a dot is
		// read as a class in vk.milyang, so "home1" becomes "vk.milyang.home1"; a dotted name is
		// used as given.
		Intent intent = name.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("vk.milyang")
				: new Intent().setClassName("vk.milyang", name.contains(".") ? name : "vk.milyang." + name);
		for (String kv : System.getProperty("extras", "").split(",")) {
			// Each piece is split at its first '=', so "web_url=a=b" gives the key web_url and the
			// value "a=b". Pieces without '=' are skipped, including the single empty piece that
			// an empty property splits into.
			if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		}
		Activity a = open(intent);
		// A screen without a view of its own (the launcher) hands on to the next one at once.
		for (Intent next; ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 0
				&& (next = Phone.next(a)) != null; ) {
			a = open(next);
		}
		View root = a.getWindow().getDecorView();
		// Measuring and then laying out in the same 480 by 800 box gives every view its size
		// before draw, and the bitmap matches it.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		String out = System.getProperty("out", "target/screen.png");
		try (FileOutputStream f = new FileOutputStream(out)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		System.out.println("Started " + a.getClass().getName() + ", screen written to " + out);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		// The class comes from the intent's component, so every intent passed here must name its
		// class explicitly. setup() takes the activity through its start-up lifecycle.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
