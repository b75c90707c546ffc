package com.soldania.eurunners;

import android.app.Activity;

/**
 * Statistics screen started for code 14. No drawer row leads to that code, so it has no content
 * of its own.
 */
public class ActivityStats extends Activity {

}
