/*
 * Tests the automatic weather path end to end under Robolectric. A local stub weather service
 * answers by place, the device location is faked, and the wallpaper is expected to show the
 * matching background and a condition popup. Each test starts the stub before it runs and stops it
 * afterwards. The time is fixed to Day so that only the weather picks the background, and runUntil
 * polls so that the reply from the worker thread can reach the main looper.
 */
package com.vm.android.liveweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import ir.live.abbasebneAli.R;
import weatherservice.WeatherServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AutomaticWeatherTest {

	private WeatherServiceStub weatherService;

	@Before
	public void startWeatherService() throws Exception {
		weatherService = Wallpaper.startWeatherService(WeatherServiceStub.PLACES);
		// Tromso: -8 °C, 1002 hPa, 86 %, heavy snow.
		Wallpaper.setDeviceLocation(69.65, 18.96);
		// With Day fixed, the expected drawables are the plain weather ones such as snow rather
		// than a night variant.
		Wallpaper.preferences().edit().putString(Const.TIME_SETTING, "Day").commit();
	}

	@After
	public void stopWeatherService() {
		weatherService.stop();
	}

	/**
	 * @return the texts that the condition popup shows a second after the background turns to the
	 *         given one, or null if there is no popup.
	 */
	private static List<String> popupTexts(final Wallpaper pWallpaper, final int pBackground)
			throws InterruptedException {
		// Waits for the reply first; the extra 1.1 s of looper time then lets the popup appear.
		assertTrue(Wallpaper.runUntil(() -> pWallpaper.background() == pBackground));
		Wallpaper.run(Duration.ofMillis(1100));
		final Scene popup = pWallpaper.scene().getChildScene();
		if (popup == null) {
			return null;
		}
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < popup.getChildCount(); i++) {
			// Only Text children are collected, in child order.
			if (popup.getChild(i) instanceof Text) {
				texts.add(((Text) popup.getChild(i)).getText());
			}
		}
		return texts;
	}

	@Test
	public void showsTheReportedWeatherAndThenItsPopupForSixSeconds() throws Exception {
		Wallpaper.preferences().edit().putString(Const.PRESSURE_SETTING, "On").putString(Const.HUMIDITY_SETTING, "On")
				.commit();
		final Wallpaper wallpaper = new Wallpaper();

		// With both switches on, the order is pressure, temperature and humidity, and the
		// temperature uses the default Celsius scale.
		assertEquals(List.of("1002 hPa", "-8°C", "86%"), popupTexts(wallpaper, R.drawable.snow));
		Wallpaper.run(Duration.ofSeconds(6));
		// Six more seconds of looper time remove the popup again.
		assertNull(wallpaper.scene().getChildScene());
	}

	@Test
	public void popupFollowsTheTemperatureScaleAndTheSwitches() throws Exception {
		Wallpaper.preferences().edit().putString(Const.TEMPERATURE_SCALE_SETTING, "Fahrenheit").commit();
		final Wallpaper wallpaper = new Wallpaper();
		// -8 °C is 17.6 °F, shown rounded as 18, and with pressure and humidity off only the
		// temperature is left.
		assertEquals(List.of("18°F"), popupTexts(wallpaper, R.drawable.snow));

		Wallpaper.run(Duration.ofSeconds(6));
		Wallpaper.preferences().edit().putString(Const.TEMPERATURE_SCALE_SETTING, "Off").commit();
		// London: light rain.
		Wallpaper.setDeviceLocation(51.51, -0.13);
		// Hiding and then showing the wallpaper makes it fetch the weather again, this time for
		// the new place.
		wallpaper.engine.onVisibilityChanged(false);
		wallpaper.engine.onVisibilityChanged(true);
		// With the scale Off and no switch stored, which counts as Off, the popup has nothing to
		// show and no child scene exists.
		assertNull(popupTexts(wallpaper, R.drawable.rain));
	}

	@Test
	public void fetchesTheWeatherOnTheFirstFixOfAnEnabledProvider() throws Exception {
		final ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// Satellite positioning off, network location on, and no fix known yet.
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// With the GPS last fix cleared, the wallpaper has no known position to start from and
		// must wait for a fix.
		locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		final Wallpaper wallpaper = new Wallpaper();
		// Lets the wallpaper start up before the fix is simulated.
		Wallpaper.run(Duration.ofSeconds(1));

		final Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(69.65);
		fix.setLongitude(18.96);
		// The fix is delivered to whatever listens for network provider updates, and the snow
		// background proves the weather was fetched for it.
		locationManager.simulateLocation(fix);
		assertTrue(Wallpaper.runUntil(() -> wallpaper.background() == R.drawable.snow));
	}
}
