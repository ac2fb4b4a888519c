package vk.milyang;

import android.app.Activity;

/**
 * The members' settings screen.
 */
public class SiteEnvSet extends Activity {
}
