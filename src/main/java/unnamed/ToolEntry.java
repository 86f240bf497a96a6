package unnamed;

public final class ToolEntry {
	public Boolean enabled = Boolean.valueOf(true);
	public int id;
	public String name;
	public int order;

}
