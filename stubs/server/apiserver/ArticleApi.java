/*
 * Part of the API server stand-in: articles (m=content).
 */
package apiserver;

final class ArticleApi {

	static void register() {
	}
}
