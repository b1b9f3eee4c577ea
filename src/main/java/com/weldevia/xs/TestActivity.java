/*
 * Displays the title and alert text of an opened push notification in one full-screen TextView,
 * read from the JPush extras of the launching intent.
 */
package com.weldevia.xs;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

/**
 * 用户自定义打开的Activity，显示通知的标题和内容。
 */
public class TestActivity extends Activity{
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 TextView textView = new TextView(this);
          textView.setText("用户自定义打开的Activity");
          String title = null;
          String extra = null;
          if (getIntent()!= null) {
              Bundle bundle = getIntent().getExtras();
              if (bundle != null) {
                  title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                  extra = bundle.getString(JPushInterface.EXTRA_ALERT);
              }
              // When the bundle is missing, both values stay null, so string concatenation shows
              // "Title : null  Content : null".
              textView.setText("Title : " + title + "  Content : " + extra);
          }
          // addContentView adds the TextView so that it fills the window, without using a layout
          // resource.
          addContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

}
