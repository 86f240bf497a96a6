/*
 * Part of the API server stand-in: the news lists (m=arclise, m=arclist).
 */
package apiserver;

final class NewsApi {

	static void register() {
	}
}
