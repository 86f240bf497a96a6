/*
 * Location callback for the expose form. On failure it shows a tap-to-retry prompt in the address
 * view and clears the found flag. On success it stores the city as the address, shows it and sets
 * the flag.
 */
package unnamed;

import com.telrono.healthof99.layout.ExposeAddActivity;

public final class ExposeLocationListener implements LocationCallback {
    final ExposeAddActivity activity;

    public ExposeLocationListener(ExposeAddActivity exposeAddActivity) {
        this.activity = exposeAddActivity;
    }

    @Override
    public final void onLocationFailed() {
        ExposeAddActivity.getAddressView(this.activity).setText("获取地理位置失败,点击重试");
        ExposeAddActivity.setLocationFound(this.activity, false);
    }

    @Override
    public final void onCityFound(String city) {
        ExposeAddActivity.setAddress(this.activity, city);
        ExposeAddActivity.getAddressView(this.activity).setText(city);
        ExposeAddActivity.setLocationFound(this.activity, true);
    }
}
