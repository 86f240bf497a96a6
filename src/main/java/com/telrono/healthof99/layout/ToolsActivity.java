/*
 * Shows a grid of downloadable tool apps loaded from the network. onCreate wires the grid to an
 * adapter over a shared list and starts the first load. A background ToolListLoader fetches the
 * JSON, and parseTools fills the list and sets the load layout to success or failure. Retries from
 * the load layout and download progress reports both come back to this activity, and grid clicks
 * are passed to the adapter.
 */
package com.telrono.healthof99.layout;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.control.RKModelessLoadLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppDownloadAdapter;
import unnamed.ToolApp;
import unnamed.LoadState;
import unnamed.PositionListener;
import unnamed.RetryListener;
import unnamed.ToolListLoader;
import unnamed.ToolsHandler;

public class ToolsActivity extends Activity implements AdapterView.OnItemClickListener,
		RetryListener, PositionListener {

	private GridView gridView;
	private AppDownloadAdapter adapter;
	private ArrayList toolList;
	private HealthToolBroadcast broadcast;// 接收程序更新消息广播
	private RKModelessLoadLayout loadLayout;
	// 主线程Handler
	// 接收消息来更新UI
	public Handler handler = new ToolsHandler(this);

	public HealthToolBroadcast getBroadcast() {
		return broadcast;
	}

	public void setBroadcast(HealthToolBroadcast broadcast) {
		this.broadcast = broadcast;
	}

	/**
	 * Expects an object holding a "datas" array. Each entry needs id, name, downloadurl, imgurl,
	 * baoname, classname, version and content, and any missing key throws JSONException, which
	 * marks the load as failed. It updates views, so it must be called on the UI thread.
	 */
	public void parseTools(String toolsContent) {

		try {
			JSONObject jsonObject = new JSONObject(toolsContent);
			JSONArray datas = jsonObject.getJSONArray("datas");
			// A retry after a failed parse starts from an empty list.
			toolList.clear();
			for (int i = 0; i < datas.length(); i++) {
				JSONObject data = datas.getJSONObject(i);
				ToolApp appInfo = new ToolApp();
				appInfo.id = data.getInt("id");
				appInfo.name = data.getString("name");
				appInfo.url = data.getString("downloadurl");
				appInfo.iconUrl = data.getString("imgurl");
				appInfo.packageName = data.getString("baoname");
				appInfo.activityName = data.getString("classname");
				appInfo.version = data.getInt("version");
				appInfo.description = data.getString("content");// 描述
				appInfo.status = 1;
				toolList.add(appInfo);
			}
			adapter.notifyDataSetChanged();
			loadLayout.setState(LoadState.SUCCESS, null);

		} catch (JSONException e) {
			e.printStackTrace();
			loadLayout.setState(LoadState.LOAD_FAIL, null);

		}
	}

	public RKModelessLoadLayout getLoadLayout() {
		return loadLayout;
	}

	private void fetchTools() {
		// The layout shows loading before the thread starts, so a retry passes through this state
		// too.
		loadLayout.setState(LoadState.LOADING, null);
		new Thread(new ToolListLoader(this)).start();
	}

	@Override
	public final void onRetry() {
		fetchTools();
	}

	/**
	 * 下载进度回调
	 **/
	@Override
	public final void onProgressUpdate(int position, int progress) {
		if (adapter != null) {
			adapter.updateProgress(position, progress);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_tools);
		toolList = new ArrayList();
		adapter = new AppDownloadAdapter(this, toolList);
		gridView = (GridView) this.findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		loadLayout = (RKModelessLoadLayout) findViewById(R.id.loadlayout);
		loadLayout.setListener(this);
		fetchTools();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// app点击
		// 根据状态来区分对待
		adapter.onItemClick(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty list, as before the first load ends, has no item states to reset.
		if (toolList != null && toolList.size() > 0) {
			adapter.resetStates();
		}
	}

}
