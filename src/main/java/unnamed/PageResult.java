/*
 * Holds one page of a paged server listing: the paging counters JsonParser fills from each
 * response, the list of parsed items, and a type naming the category the page belongs to. getList
 * creates an empty list on first use, so parsers can append to a result whose list was never set.
 * setList swaps in a whole new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PageResult {
	
	public static int STATE_1 = 1;
	
	public static int STATE_2 = 2;
	
	public static int STATE_3 = 3;
	
	public static int STATE_MINUS_2 = -2;
	
	public static int STATE_MINUS_1 = -1;
	
	public static int STATE_4 = 4;
	
	public static int STATE_6 = 6;
	
	public static int STATE_7 = 7;
	
	public static int STATE_8 = 8;
	
	public static int STATE_9 = 9;
	
	public static int STATE_10 = 10;

	/** The headline category: its list, its slides and its tab (type 1 in categoryTemplet.dat). */
	public static final int HEADLINE_CATEGORY_ID = 1;

	/** The categories a user may unsubscribe from (MoreActivity's dialog). */
	public static final int CATEGORY_FUYOU = 5;

	public static final int CATEGORY_SHENXIN = 6;

	public static final int CATEGORY_MEITI = 7;
	
	private String title;
	private int count;
	private List list;
	private int maxPage;
	private int perPage;
	private int page;
	/**
	 * JsonParser.parseArticles compares this with HEADLINE_CATEGORY_ID to decide whether to read
	 * version data.
	 */
	private int type;

	public List getList() {
		if (list == null) {
			list = new ArrayList();
		}
		return list;
	}

	public void setCount(int i) {
		this.count = i;
	}

	/**
	 * Replaces the reference outright; the parsers pass their own new list for a first page, so
	 * earlier items are dropped.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public void setPerPage(int i) {
		this.perPage = i;
	}

	public int getType() {
		return type;
	}

	public void setMaxPage(int i) {
		this.maxPage = i;
	}

	public int getPage() {
		return page;
	}

	public void setType(int i) {
		this.type = i;
	}

	public void setPage(int i) {
		this.page = i;
	}
	
	/**
	 * Returns title, which nothing in this class assigns.
	 */
	public String toString(){
		return title;
	}

}
