/*
 * Part of the API server stand-in: the start (m=mobileinfo, m=catelog).
 */
package apiserver;

final class StartApi {

	static void register() {
	}
}
