/*
 * Delivers a user name from RenrenShare's cache or from its users-info request.
 */
package unnamed;

public interface NameCallback {

	void onName(String name);
}
