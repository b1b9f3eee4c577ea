// Stand-in for the JPush SDK, which can't be had: base activity of the push demo screen; it adds
// no tracking to a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
