/*
 * List adapter for the recommended-apps screen. It reads its rows straight from the MoreApp
 * activity's app list, so counts, items and rows follow whatever list the activity holds at the
 * moment. Each row shows a name, an intro and an icon, and its thumbnail image opens a download
 * confirmation. Rows are recycled through an AppListViewHolder kept in the view's tag. Icons load
 * asynchronously, and the URL is kept on the icon view so that late results can be matched to
 * their row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.MoreApp;

public final class MoreAppAdapter extends BaseAdapter {
    final MoreApp app;

    public MoreAppAdapter(MoreApp moreApp) {
        super();
        this.app = moreApp;
    }

    /**
     * The byte parameter is ignored.
     */
    public MoreAppAdapter(MoreApp moreApp, byte b) {
        this(moreApp);
    }

    @Override
    public final int getCount() {
        return MoreApp.getApps(this.app).size();
    }

    @Override
    public final Object getItem(int i) {
        return MoreApp.getApps(this.app).get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AppListViewHolder viewHolder;
        // A new row is inflated and wired once; a recycled row reuses its holder and its click
        // listener.
        if (view == null) {
            viewHolder = new AppListViewHolder();
            view = LayoutInflater.from(this.app).inflate(R.layout.moreapp_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.moreapp_item_title);
            viewHolder.date = (TextView) view.findViewById(R.id.moreapp_item_summary);
            // Adds 6.4 pixels of extra spacing to each line of the summary text.
            viewHolder.date.setLineSpacing(6.4f, 1.0f);
            viewHolder.icon = (ImageView) view.findViewById(R.id.moreapp_item_image);
            viewHolder.thumbnail = (ImageView) view.findViewById(R.id.moreapp_imageView1);
            viewHolder.thumbnail.setOnClickListener(new MoreAppImageClickListener(this));
            view.setTag(viewHolder);
        } else {
            viewHolder = (AppListViewHolder) view.getTag();
        }
        // The position tag follows the row, so a recycled row's thumbnail asks for the app it shows.
        viewHolder.thumbnail.setTag(Integer.valueOf(i));
        AppInfo appInfo = (AppInfo) MoreApp.getApps(this.app).get(i);
        viewHolder.title.setText(appInfo.name);
        viewHolder.date.setText(appInfo.intro);
        // The icon is tagged with the URL it should show, so the load callback can drop a result
        // for a row that has since been reused for another app.
        viewHolder.icon.setTag(appInfo.thumb);
        if (appInfo.thumb == null || appInfo.thumb.equals("")) {
            viewHolder.icon.setImageResource(R.drawable.no_image);
        } else {
            String[] split = appInfo.thumb.split("/");
            // A thumb whose last path part is defaultpic.gif, in any letter case, gets the
            // placeholder instead of a download; for example, a path ending in /DefaultPic.GIF
            // does.
            if (split.length - 1 < 0 || split[split.length - 1].equalsIgnoreCase("defaultpic.gif")) {
                viewHolder.icon.setImageResource(R.drawable.no_image);
            } else {
                Drawable loadDrawable = new AsyncImageLoader().loadDrawable(appInfo.thumb, new MoreAppImageLoadCallback(this), viewHolder);
                // When no drawable is returned, the placeholder is shown until the callback, if it
                // fires, replaces it.
                if (loadDrawable == null) {
                    viewHolder.icon.setImageResource(R.drawable.no_image);
                } else {
                    viewHolder.icon.setImageDrawable(loadDrawable);
                }
            }
        }
        return view;
    }
}
