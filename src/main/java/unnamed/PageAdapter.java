/*
 * Backs the XViewpage pager with its items list, in which each item is itself a page's view, so
 * the page object and its view are one instance (see isViewFromObject). A view no longer found in
 * items gets POSITION_NONE, so the pager drops that page and builds it again through
 * instantiateItem.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telrono.healthof99.control.XViewpage;

/**
 * Shows the pager's items, one view a page; a page whose view was replaced is built again.
 */
public final class PageAdapter extends PagerAdapter {
	private final XViewpage viewPager;

	public PageAdapter(XViewpage viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public final int getCount() {
		return viewPager.items.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getItemPosition(Object object) {
		int index = viewPager.items.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = (View) viewPager.items.get(position);
		// addView throws for a view that still has a parent, so the view is detached from its old
		// parent first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
