/*
 * Serializable record for one article in a list, filled by JsonParser either from server JSON or
 * from a locally stored file. The instance initializer gives the strings empty values and the
 * numbers zero, so the shown getters return non-null text for them. extra is the exception: it
 * stays null until setExtra is called.
 */
package unnamed;

import java.io.Serializable;

public final class ArticleItem implements Serializable {
	public ArticleItem() {
	}

	/**
	 * JsonParser sets -1 here for the separator item it inserts on the first page.
	 */
	private int id;
	private int order;
	private String title;
	private String summary;
	private String url;
	private String thumbnail;
	private String sendDate;
	private int page;
	private float rating;
	private String extra;
	private String author;

	{
		id = 0;
		order = 0;
		title = "";
		summary = "";
		author = "";
		url = "";
		thumbnail = "";
		page = 0;
		sendDate = "";
		rating = 0.0F;
    }

	public String getExtra() {
		return extra;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public float getRating() {
		return rating;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public String getThumbnail(){
		return thumbnail;
	}

	public int getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getOrder() {
		return order;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getSendDate() {
		return sendDate;
	}

	public String getUrl() {
		return url;
	}

}
