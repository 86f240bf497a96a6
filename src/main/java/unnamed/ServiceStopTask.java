/*
 * Shuts the service down in order: it clears old cached images, tries to report an exit count, and
 * stops the service with its stored intent. A failed report is only printed, so the stop still
 * happens.
 */
package unnamed;

import com.telrono.healthof99.news.service.AppService;

public final class ServiceStopTask implements Runnable {

	final AppService service;

	public ServiceStopTask(final AppService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		AppService.cleanOldImageCache();
		try {
			AppService.sendExitCount(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
		service.stopService(service.intent);
	}
}
