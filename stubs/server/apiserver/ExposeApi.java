/*
 * Part of the API server stand-in: the expose board (m=upload, m=arclist for type 2).
 */
package apiserver;

final class ExposeApi {

	static void register() {
	}
}
