/*
 * Part of the API server stand-in: Renren's REST server (/restserver.do).
 */
package apiserver;

final class ShareApi {

	static void register() {
	}
}
