package unnamed;

/**
 * A name and its value, as NamedItemList keeps them.
 */
public final class NamedItem {
	public final String name;
	public final String value;

	public NamedItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + ": " + value;
	}
}
