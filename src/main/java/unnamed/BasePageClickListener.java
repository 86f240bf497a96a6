package unnamed;

import android.view.View;

import com.telrono.healthof99.control.XBasePage;

/**
 * Click listener that XBasePage builds for its page; nothing registers it, and a click does nothing.
 */
public final class BasePageClickListener implements View.OnClickListener {
	/**
	 * Kept only as a reference, and onClick does not read it.
	 */
	final XBasePage page;

	public BasePageClickListener(XBasePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
	}
}
