/*
 * Builds a CustomDialog with four share buttons for one article; a tap closes the dialog and
 * starts the matching share activity with the article in the "news" extra. The constructor sets
 * this object as every button's listener, so onClick tells the buttons apart by view id. Nothing
 * here shows the dialog; it is public so a caller can show it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ShareToQQweibo;
import com.telrono.healthof99.layout.ShareToQQzone;
import com.telrono.healthof99.layout.ShareToRenren;
import com.telrono.healthof99.layout.ShareToSinaWeibo;

/**
 * The share targets of an article: each opens its share screen with the article as "news".
 */
public final class ShareDialog implements View.OnClickListener {
	private final Context context;
	private final ArticleItem news;
	public final CustomDialog dialog;

	public ShareDialog(Context context, ArticleItem news) {
		this.context = context;
		this.news = news;
		dialog = new CustomDialog(context, R.layout.share_dialog);
		dialog.findViewById(R.id.share_sina).setOnClickListener(this);
		dialog.findViewById(R.id.share_qqzone).setOnClickListener(this);
		dialog.findViewById(R.id.share_qqweibo).setOnClickListener(this);
		dialog.findViewById(R.id.share_renren).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before the id is checked, so a view with an unknown id still
		// closes it and then starts nothing.
		dialog.dismiss();
		Class<?> target;
		switch (view.getId()) {
		case R.id.share_sina:
			target = ShareToSinaWeibo.class;
			break;
		case R.id.share_qqzone:
			target = ShareToQQzone.class;
			break;
		case R.id.share_qqweibo:
			target = ShareToQQweibo.class;
			break;
		case R.id.share_renren:
			target = ShareToRenren.class;
			break;
		default:
			return;
		}
		Intent intent = new Intent(context, target);
		intent.putExtra("news", news);
		context.startActivity(intent);
	}
}
