/*
 * Category list page that reads its id from the "categoryId" Intent extra, with 1 as the default,
 * and does no extra data preparation.
 */
package com.telrono.healthof99.layout;

import android.os.Bundle;

import com.telrono.healthof99.R;
import com.telrono.healthof99.adapter.XListView;

public class CommontCategoryPage extends BaseCategoryPage{
	@Override
	public final void onPrepareData() {
		
	}

	@Override
	public final int resolveCategoryId() {
		return getIntent().getIntExtra("categoryId", 1);
	}

	@Override
	public final XListView createListView() {
		// The layout is set here because the base onCreate calls createListView before it uses the
		// list.
		setContentView(R.layout.common_page_topic);
		return (XListView) findViewById(R.id.comment_page_topic_listView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
