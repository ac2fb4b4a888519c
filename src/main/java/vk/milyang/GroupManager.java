package vk.milyang;

import android.app.Activity;

/**
 * The phone's contact groups.
 */
public class GroupManager extends Activity {
}
