package unnamed;

public final class CategoryEntry {
	/**
	 * Enabled by default. The field is a boxed Boolean, so it can also be null.
	 */
	public Boolean enabled = Boolean.valueOf(true);
	public int id;
	public String name;
	public int typeId;

}
