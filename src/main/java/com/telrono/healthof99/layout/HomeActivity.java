/*
 * Hosts four tabs (messages, exposes, tools and more), each backed by its own activity, and
 * switches between them from a radio group. The back key needs two presses to exit: the first
 * shows a message and schedules BackPressResetTask after 2 seconds. A second press before the
 * count is reset starts AppService and ends the process.
 */
package com.telrono.healthof99.layout;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.telrono.healthof99.R;
import com.telrono.healthof99.news.service.AppService;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.MessageDialog;
import unnamed.BackPressResetTask;

public class HomeActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private final Timer exitTimer = new Timer();
	/**
	 * Counts back presses since the last reset. resetBackPressCount sets it to 0 for the task
	 * built with this activity.
	 */
	private int backPressCount = 0;
	private TabHost tabHost;
	private RadioGroup radioGroup;
	private TimerTask exitTask;

	public static int getBackPressCount(HomeActivity act) {
		return act.backPressCount;
	}

	public static void resetBackPressCount(HomeActivity act) {
		act.backPressCount = 0;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Only the first press shows the message and schedules the reset task. Later
				// presses only raise the count.
				if (backPressCount == 0) {
					new MessageDialog(this, R.string.exitapp);
					exitTask = new BackPressResetTask(this);
					exitTimer.schedule(exitTask, 2000L);
				}
				backPressCount++;
				// If a second press comes before the reset, the count reaches 2, so AppService is
				// started and then System.exit ends the process.
				if (backPressCount == 2) {
					startService(new Intent(this, AppService.class));
					System.exit(0);
				}
				// Back-key presses handled here return false and never reach the default handling.
				return false;
			}
			// 其他返回键动作交给默认处理
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroupView, int radioId) {
		// Any radio id other than two, three or four, such as the first button, selects tab 0.
		int index = 0;
		switch (radioId) {
		case R.id.two: {
			index = 1;
			break;
		}
		case R.id.three: {
			index = 2;
			break;
		}
		case R.id.four: {
			index = 3;
			break;
		}
		default:
			break;
		}
		tabHost.setCurrentTab(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("First")
				.setContent(new Intent(this, MessageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("Second")
				.setContent(new Intent(this, ExposeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("Third")
				.setContent(new Intent(this, ToolsActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("Fourth")
				.setContent(new Intent(this, MoreActivity.class)));
		// The first tab is shown when the screen opens.
		tabHost.setCurrentTab(0);

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
	}
}
