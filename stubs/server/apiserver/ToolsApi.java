/*
 * Part of the API server stand-in: tools, apps and counts (apptoolv3.axd, m=applist, m=count).
 */
package apiserver;

final class ToolsApi {

	static void register() {
	}
}
