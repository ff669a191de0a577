/*
 * Runs an animated weather wallpaper on AndEngine. It builds the engine and a camera sized to the
 * display, loads textures and a font, and then starts the weather provider, the time-change
 * receiver and the preference listener. Preferences decide whether the scene shows real, fixed or
 * random time and weather. A per-frame update handler counts elapsed milliseconds and, when an
 * interval passes, recomputes the day phase from sunrise and sunset, asks the provider for
 * weather, or picks random values. Weather results arrive through the provider callback, which
 * updates the scene and, a second later, shows a popup with temperature, pressure and humidity in
 * the chosen units.
 */
package com.vm.android.liveweather;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.vm.android.liveweather.preference.EffectsSettings;
import com.vm.android.liveweather.preference.HumiditySetting;
import com.vm.android.liveweather.preference.PressureSetting;
import com.vm.android.liveweather.preference.TemperatureScale;
import com.vm.android.liveweather.scenes.ConditionPopupScene;
import com.vm.android.liveweather.scenes.Time;
import com.vm.android.liveweather.scenes.Weather;
import com.vm.android.liveweather.weather.WeatherProvider;
import com.vm.android.liveweather.weather.WeatherProviderCallback;
import com.vm.android.liveweather.weather.WorldWeatherOnlineWeatherProvider;

import java.util.Calendar;
import java.util.TimeZone;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class WeatherWallpaperService extends BaseLiveWallpaperService implements WeatherProviderCallback,
		SharedPreferences.OnSharedPreferenceChangeListener, TimeChangeReceiver.TimeChangeListener {

	private static final String TAG = WeatherWallpaperService.class.getSimpleName();

	public static final String SHARED_PREFS_NAME = "liveweathersettings";
	
	/**
	 * Created in onLoadResources and exposed through getters; atlases 1 to 3 and the font atlas
	 * are handed to the engine's texture manager there.
	 */
	private BitmapTextureAtlas textureAtlas1, textureAtlas2, textureAtlas3, textureAtlasFont, textureAtlasBackground;

	private Camera camera;

	private WeatherProvider weatherProvider;
	private WeatherWallpaperScene scene = new WeatherWallpaperScene();
	private ConditionPopupScene conditionPopupScene = new ConditionPopupScene();
	private Handler handler = new Handler();
	private TimeChangeReceiver timeChangeReceiver;
	private EngineOptions.ScreenOrientation mScreenOrientation;
	/**
	 * The chosen time and weather preferences. Time.Current and Weather.Automatic mean following
	 * the real clock and the provider's data. They are kept even while random mode controls the
	 * screen, so switching random mode off can restore them.
	 */
	private Time prefTime = Time.Day;
	private Weather prefWeather = Weather.Cloudy;
	private EffectsSettings effectsSettings;

	private Calendar calendar = Calendar.getInstance();
	private SunriseSunsetCalculator sunCalculator;

	// Intervals
	private static final long WEATHER_CHECK_INTERVAL = 1000 * 60 * 30;
	/**
	 * Milliseconds between day-phase checks, here 60,000; the weather interval above is 1,800,000,
	 * or 30 minutes.
	 */
	private static final long TIME_CHECK_INTERVAL = 1000 * 60;

	// Elapsed timers for checking
	private long elapsedWeatherCheck, elapsedTimeCheck;
	// Elapsed timers for randomization
	private long elapsedWeatherRandomization, elapsedTimeRandomization, elapsedObjectsRandomization;

	/**
	 * While true, each random mode replaces the matching preference on screen, and its timer is
	 * compared with randomChangeFrequency.
	 */
	private boolean randomObjectsVisible = false;
	private boolean randomTime = false;
	private boolean randomWeather = false;

	// default randomizing frequency 10 minutes
	private int randomChangeFrequency = 1000 * 60 * 10;

	/**
	 * Cleared when a new engine is made and set by onLoadComplete; until then offsetsChanged
	 * leaves the camera alone.
	 */
	private boolean loadComplete = false;
	
	private TemperatureScale temperatureScale = TemperatureScale.Celsius;
	private PressureSetting pressureSetting = PressureSetting.Off;
	private HumiditySetting humiditySetting = HumiditySetting.Off;

	@Override
	public WallpaperService.Engine onCreateEngine() {
		Log.i(TAG, "Create wallpaper engine");
		return super.onCreateEngine();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		Log.i(TAG, "Preference changed: " + key);
		
		// A null key, as passed from init, reapplies every setting; otherwise only the branch for
		// the changed key runs. Time and weather are always read together because
		// setTimeAndWeather needs both.
		if (key == null || key.equals(Const.TIME_SETTING) || key.equals(Const.WEATHER_SETTING)) {
			setTimeAndWeather(Time.get(prefs.getString(Const.TIME_SETTING, Time.Current.toString())),
					Weather.get(prefs.getString(Const.WEATHER_SETTING, Weather.Automatic.toString())));
		}

		if (key == null || key.equals(Const.EFFECTS_SETTING)) {
			setEffects(EffectsSettings.fromString(prefs.getString(Const.EFFECTS_SETTING, null)));
		}

		if (key == null || key.equals(Const.RANDOM_PICTURES_SETTING)) {
			setRandomObjectsVisible(prefs.getBoolean(Const.RANDOM_PICTURES_SETTING, false));
		}

		if (key == null || key.equals(Const.RANDOM_TIME_SETTING)) {
			setRandomTime(prefs.getBoolean(Const.RANDOM_TIME_SETTING, false));
		}

		if (key == null || key.equals(Const.RANDOM_WEATHER_SETTING)) {
			setRandomWeather(prefs.getBoolean(Const.RANDOM_WEATHER_SETTING, false));
		}

		if (key == null || key.equals(Const.CHANGE_FREQUENCY_SETTING)) {
			// The frequency is in milliseconds; the default 600,000 is ten minutes.
			setRandomChangeFrequency(prefs.getInt(Const.CHANGE_FREQUENCY_SETTING, 1000 * 60 * 10));
		}
		
		if (key == null || key.equals(Const.TEMPERATURE_SCALE_SETTING)) {
			// Falls back to the current field value when the key is missing, so an absent entry
			// keeps the unit already in use.
			temperatureScale = TemperatureScale.get(prefs.getString(Const.TEMPERATURE_SCALE_SETTING, temperatureScale.toString()));
		}
		
		if (key == null || key.equals(Const.PRESSURE_SETTING)) {
			pressureSetting = PressureSetting.get(prefs.getString(Const.PRESSURE_SETTING, pressureSetting.toString()));
		}
		
		if (key == null || key.equals(Const.HUMIDITY_SETTING)) {
			humiditySetting = HumiditySetting.get(prefs.getString(Const.HUMIDITY_SETTING, humiditySetting.toString()));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Releases the callback, receiver and preference listener registered in init.
		weatherProvider.removeCallback(this);
		unregisterReceiver(timeChangeReceiver);
		getSharedPreferences(SHARED_PREFS_NAME, 0).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		Log.i(TAG, "Create AndEngine");
		loadComplete = false;
		camera = initCameraWithParameters();
		return new org.anddev.andengine.engine.Engine(new EngineOptions(true, mScreenOrientation,
				new FillResolutionPolicy(), camera));
	}

	/**
	 * Fits the camera into a 960x800 virtual area while keeping the display's aspect ratio. In
	 * portrait the height stays 800 and the width shrinks; in landscape the width stays 960 and
	 * the height shrinks, centred vertically. Example: an 800x480 landscape display gives a height
	 * of 480*960/800 = 576 and an offset of (800-576)/2 = 112. A 480x800 portrait display gives a
	 * width of 480*800/800 = 480. Integer division truncates.
	 */
	private Camera initCameraWithParameters() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

		int requiredWidth = 960;
		int requiredHeight = 800;
		int realWidth = requiredWidth;
		int realHeight = requiredHeight;

		int displayWidth = display.getWidth();
		int displayHeight = display.getHeight();

		int displacementY = 0;

		if (displayWidth < displayHeight) {
			realWidth = displayWidth * requiredHeight / displayHeight;
		} else {
			realHeight = displayHeight * requiredWidth / displayWidth;
			displacementY = (requiredHeight - realHeight) / 2;
		}

		// The first call creates the camera and shares it with the popup scene. Later calls, from
		// surfaceChanged, update that same object so the engine and the popup keep one instance.
		if (camera == null) {
			camera = new Camera(0, displacementY, realWidth, realHeight);
			conditionPopupScene.setCamera(camera);
		} else {
			camera.setParameters(0, displacementY, realWidth, realHeight);
		}
		return camera;
	}

	@Override
	public void surfaceChanged() {
		// Recomputes the camera size when the surface changes, such as on rotation.
		initCameraWithParameters();
	}

	/**
	 * Runs after resources are loaded. It starts the weather provider and the time receiver,
	 * writes defaults for any missing preferences, then registers the listener and calls it with a
	 * null key so every stored setting is applied in one pass. The provider is created first
	 * because applying Time.Current reads its location in getCurrentTime.
	 */
	private void init() {
		weatherProvider = new WorldWeatherOnlineWeatherProvider(getApplicationContext());
		weatherProvider.setCallback(this);
		// Register to listen system time change
		timeChangeReceiver = new TimeChangeReceiver(this);
		IntentFilter timeChangeFilter = new IntentFilter();
		timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(timeChangeReceiver, timeChangeFilter);
		
		// Initialize preferences with default values
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME, 0);
		
		// Each default is written only when its key is absent, so user choices survive restarts.
		// commit writes synchronously, before the settings are read below.
		if (!prefs.contains(Const.TIME_SETTING)) {
			prefs.edit().putString(Const.TIME_SETTING, Time.Current.toString()).commit();
		}
		
		if (!prefs.contains(Const.WEATHER_SETTING)) {
			prefs.edit().putString(Const.WEATHER_SETTING, Weather.Automatic.toString()).commit();
		}
		
		if (!prefs.contains(Const.TEMPERATURE_SCALE_SETTING)) {
			prefs.edit().putString(Const.TEMPERATURE_SCALE_SETTING, TemperatureScale.Celsius.toString()).commit();
		}
		
		if (!prefs.contains(Const.PRESSURE_SETTING)) {
			prefs.edit().putString(Const.PRESSURE_SETTING, PressureSetting.Off.toString()).commit();
		}
		
		if (!prefs.contains(Const.HUMIDITY_SETTING)) {
			prefs.edit().putString(Const.HUMIDITY_SETTING, HumiditySetting.Off.toString()).commit();
		}
		
		// Get settings
		prefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(prefs, null);
	}

	@Override
	public void onLoadResources() {
		Font font;

		Log.i(TAG, "Load resources");
		textureAtlasBackground = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				
		textureAtlas1 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureAtlas2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureAtlas3 = new BitmapTextureAtlas(1024, 512);
		textureAtlasFont = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Load own resources
		scene.loadResources(this);
		// Both scenes receive this service before the atlases are loaded into the texture manager
		// below.
		conditionPopupScene.loadResources(this);
		// Load fonts
		font = new Font(textureAtlasFont, Typeface.create("Impact", Typeface.BOLD), 80,
												true, Color.argb(178, 255, 255, 255));

		// The font draws into textureAtlasFont at size 80, anti-aliased, in white with alpha 178
		// of 255, about 70% opaque. The font atlas and the font are loaded here before the popup
		// gets the font.
		getEngine().getTextureManager().loadTextures(textureAtlas1, textureAtlas2, textureAtlas3, textureAtlasFont);
		getEngine().getFontManager().loadFont(font);
		
		conditionPopupScene.setFont(font);
		
		// Runs last, so any time or weather applied from the preferences reaches scenes whose
		// resources are already loaded.
		init();
	}
	
	public BitmapTextureAtlas getTextureAtlasBackground() {
		return textureAtlasBackground;
	}

	public BitmapTextureAtlas getTextureAtlas1() {
		return textureAtlas1;
	}
	
	public BitmapTextureAtlas getTextureAtlas2() {
		return textureAtlas2;
	}
	
	public BitmapTextureAtlas getTextureAtlas3() {
		return textureAtlas3;
	}
	
	/**
	 * A one-shot handler registered on each resume. On the first frame after resuming it removes
	 * itself, restarts the engine and lets the scene update again after onPause blocked it. It
	 * then refreshes time and weather when they follow real data, since either may have gone stale
	 * during the pause.
	 */
	private IUpdateHandler firstStepHandler = new IUpdateHandler() {

		@Override
		public void reset() {
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Runs once: restart the engine and resume scene updates
			getEngine().unregisterUpdateHandler(this);
			getEngine().stop();
			getEngine().start();
			scene.setIgnoreUpdate(false);
			
			// If Time.Current - current time
			if (Time.Current.equals(prefTime)) {
				scene.setTime(getCurrentTime(), WeatherWallpaperService.this);
			}

			// If Weather.Automatic - current weather
			if (Weather.Automatic.equals(prefWeather)) {
				retrieveCurrentWeather();
			}
		}
	};
	
	@Override
	protected void onResume() {
		getEngine().registerUpdateHandler(firstStepHandler);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Stops scene updates while paused; firstStepHandler turns them back on after resume.
		scene.setIgnoreUpdate(true);
		super.onPause();
	}

	@Override
	public Scene onLoadScene() {

		Log.i(TAG, "Load scene");

		scene.loadScene(this);
		scene.registerUpdateHandler(updateHandler);
		return scene;
	}

	@Override
	public void offsetsChanged(final float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
			int pXPixelOffset, int pYPixelOffset) {
		if (loadComplete) {
			Camera camera = getEngine().getCamera();
			if (camera != null) {
				// Pans horizontally with the home-screen offset. An offset of 0 puts the camera's
				// left edge at x 0, and 1 puts its right edge at the scene's width, moving
				// linearly in between. Example: with camera width 480, scene width 960 and offset
				// 0.5, the centre is 240 + 480*0.5 = 480. The vertical centre is unchanged.
				float positionX = camera.getWidth() / 2 + (scene.getWidth() - camera.getWidth()) * pXOffset;
				float positionY = camera.getCenterY();
				camera.setCenter(positionX, positionY);
			}
		}
	}

	/**
	 * Adds each frame's duration to all five timers, then acts on each one that has passed its
	 * limit. A timer is reset only by the method that acts on it (randomizeTime, randomizeWeather,
	 * randomizeObjects, getCurrentTime, retrieveCurrentWeather), so a timer keeps growing while
	 * its feature is off.
	 */
	private IUpdateHandler updateHandler = new IUpdateHandler() {

		@Override
		public void reset() {
			Log.i(TAG, "Reset");
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {

			// The cast truncates, so 0.0167 s becomes 16 ms and any fraction of a millisecond per
			// frame is lost.
			long delta = (long) (pSecondsElapsed * 1000);
			elapsedTimeCheck += delta;
			elapsedWeatherCheck += delta;
			elapsedObjectsRandomization += delta;
			elapsedTimeRandomization += delta;
			elapsedWeatherRandomization += delta;

			// Check time and weather for real-time settings
			if (randomTime) {
				if (elapsedTimeRandomization > randomChangeFrequency) {
					randomizeTime();
				}
			} else if (Time.Current.equals(prefTime) && elapsedTimeCheck > TIME_CHECK_INTERVAL) {
				scene.setTime(getCurrentTime(), WeatherWallpaperService.this);
			}

			// Check actual weather condition every N minutes
			if (randomWeather) {
				if (elapsedWeatherRandomization > randomChangeFrequency) {
					randomizeWeather();
				}
			} else if (Weather.Automatic.equals(prefWeather) && elapsedWeatherCheck > WEATHER_CHECK_INTERVAL) {
				retrieveCurrentWeather();
			}

			// Randomize objects appearance
			if (randomObjectsVisible && elapsedObjectsRandomization > randomChangeFrequency) {
				randomizeObjects();
			}
		}
	};

	@Override
	public void onLoadComplete() {
		loadComplete = true;
	}

	@Override
	public void onUnloadResources() {
		Log.i(TAG, "Unload resources");
	}

	@Override
	public void onPauseGame() {
		
	}

	@Override
	public void onResumeGame() {
		
	}
	
	public TextureManager getTextureManager() {
		return getEngine().getTextureManager();
	}
	
	/**
	 * Stores both preferences, then sends the scene only what random mode does not control.
	 * Time.Current is resolved here to Day, Sunset or Night. With automatic weather only the time
	 * is set now, and the weather arrives later through onWeatherConditionRetrieved. That request
	 * is made only while the engine runs; otherwise firstStepHandler makes it on resume. The 0
	 * passed with a fixed weather fills the temperature argument that the callback passes with
	 * real data.
	 */
	public void setTimeAndWeather(Time time, Weather weather) {
		
		prefTime = time; 
		prefWeather = weather;
		
		if (!randomTime && prefTime == Time.Current) {
			time = getCurrentTime();
		}
		
		// If Weather.Automatic - current weather
		if (!randomWeather && prefWeather == Weather.Automatic) {
			
			if(getEngine().isRunning()) {
				retrieveCurrentWeather();
			}
			
			if(!randomTime) {
				scene.setTime(time, this);
			}
		} else {
			if (!randomTime && !randomWeather) {
				scene.setTimeAndWeather(time, weather, 0, this);
			} else {
				if (!randomTime) {
					scene.setTime(time, this);
				} else if (!randomWeather) {
					scene.setWeather(weather, 0, this);
				}
			}
		}
	}

	public void setEffects(EffectsSettings effects) {
		this.effectsSettings = effects;
		// The second argument is true only while random objects are off.
		scene.setEffects(effects, !randomObjectsVisible);
	}

	/**
	 * Acts only on a change. Turning the mode on shows a random set at once and restarts its
	 * timer. Turning it off restores the effects from the settings, if they have been read yet.
	 */
	public void setRandomObjectsVisible(boolean randomObjectsVisible) {
		if (this.randomObjectsVisible != randomObjectsVisible) {
			this.randomObjectsVisible = randomObjectsVisible;
			if (this.randomObjectsVisible) {
				randomizeObjects();
			} else {
				if (effectsSettings != null) {
					scene.setEffects(effectsSettings, true);
				}
			}
		}
	}

	/**
	 * Turning the mode on picks a random time at once; turning it off reapplies the stored
	 * preferences so the real or fixed time returns.
	 */
	public void setRandomTime(boolean randomTime) {
		if (this.randomTime != randomTime) {
			this.randomTime = randomTime;
			if (this.randomTime) {
				randomizeTime();
			} else {
				setTimeAndWeather(prefTime, prefWeather);
			}
		}
	}

	/**
	 * Follows the same pattern as setRandomTime, but for weather.
	 */
	public void setRandomWeather(boolean randomWeather) {
		if (this.randomWeather != randomWeather) {
			this.randomWeather = randomWeather;
			if (this.randomWeather) {
				randomizeWeather();
			} else {
				setTimeAndWeather(prefTime, prefWeather);
			}
		}
	}

	public void setRandomChangeFrequency(int frequency) {
		// In milliseconds. The time, weather and object timers all share this value, and
		// updateHandler uses it from the next frame.
		this.randomChangeFrequency = frequency;
	}

	private void randomizeObjects() {
		elapsedObjectsRandomization = 0;
		scene.setRandomObjectsVisible();
	}

	private void randomizeTime() {
		elapsedTimeRandomization = 0;
		// Splits [0,1) into Night below 0.33, Sunset below 0.66 and Day for the rest, so Day is
		// slightly more likely at 0.34.
		double random = Math.random();
		if (random < 0.33d) {
			scene.setTime(Time.Night, this);
		} else if (random < 0.66d) {
			scene.setTime(Time.Sunset, this);
		} else {
			scene.setTime(Time.Day, this);
		}
	}

	private void randomizeWeather() {
		elapsedWeatherRandomization = 0;
		// A temperature of 0 is passed, as with other non-real weather.
		scene.setWeather(Weather.random(), 0, this);
	}

	@Override
	public void onSystemTimeChanged() {
		Log.i(TAG, "System time changed");
		// The sun calculator keeps the time zone it was made with, so it is made again.
		sunCalculator = null;
		if (Time.Current.equals(prefTime)) {
			scene.setTime(getCurrentTime(), this);
		}
	}
	
	private int getDayMinutes(Calendar c) {
		// Minutes since midnight; for example, 14:30 gives 870.
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	/**
	 * Classifies the present moment as Day, Sunset or Night by comparing minutes since midnight
	 * with civil sunrise and sunset. It also refreshes the calendar and restarts the one-minute
	 * check timer.
	 */
	private Time getCurrentTime() {

		elapsedTimeCheck = 0;

		calendar = Calendar.getInstance();

		Log.i(TAG, "Check time. Hours = " + calendar.get(Calendar.HOUR_OF_DAY));

		int currentDayMinutes = getDayMinutes(calendar);
		Log.i(TAG, "Check time. Day minutes = " + currentDayMinutes);

		// If sun calculator is not initialized - try to initialize
		if (sunCalculator == null) {
			// The calculator is built once a location is known and kept until the time zone
			// changes. While the provider has no location, the 8:00 and 20:00 defaults apply and
			// the next call tries again.
			Location loc = weatherProvider.getLocation();
			if (loc != null) {
				sunCalculator = new SunriseSunsetCalculator(new com.luckycatlabs.sunrisesunset.dto.Location(loc.getLatitude(), loc.getLongitude()),
						TimeZone.getDefault());
			}
		}

		// Default: sunrise at 8 AM and sunset at 8 PM
		int sunriseMinutes = 8 * 60;
		int sunsetMinutes = 20 * 60;
		
		if (sunCalculator != null) {
			sunriseMinutes = getDayMinutes(sunCalculator.getCivilSunriseCalendarForDate(calendar));
			sunsetMinutes = getDayMinutes(sunCalculator.getCivilSunsetCalendarForDate(calendar));
			Log.i(TAG, "Sunrise: " + sunriseMinutes + ", sunset: " + sunsetMinutes);
		}

		// Check what time is
		Time detectedTime;
		// Both bounds are inclusive, and the last hour before sunset counts as Sunset. With the
		// defaults of 480 and 1200: 12:00 = 720 is Day, 19:30 = 1170 > 1140 is Sunset, 20:00 =
		// 1200 is still Sunset, and 20:01 = 1201 is Night.
		if (currentDayMinutes >= sunriseMinutes && currentDayMinutes <= sunsetMinutes) {
			if (currentDayMinutes > sunsetMinutes - 60) {
				detectedTime = Time.Sunset;
			} else {
				detectedTime = Time.Day;
			}
		} else {
			detectedTime = Time.Night;
		}

		return detectedTime;
	}
	
	private void retrieveCurrentWeather() {
		// Restarts the 30-minute timer when the request is made, not when the reply arrives.
		elapsedWeatherCheck = 0;
		weatherProvider.retrieveWeatherCondition();
	}

	@Override
	public void onWeatherConditionRetrieved(Weather weather, final int currentTemperature, final int pressure, final int humidity) {
		// A reply is dropped when weather stopped being automatic after the request, or when no
		// condition came back.
		if (Weather.Automatic.equals(prefWeather) && weather != null) {
			Log.i(TAG, "Got weather condition: " + weather + ", t°C = " + currentTemperature);
			scene.setWeather(weather, currentTemperature, this);

			// Posted through the service's Handler, so the popup appears one second after the
			// scene change.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showConditionText(currentTemperature, pressure, humidity);
				}
			}, 1000);
		}
	}

	@Override
	public void onLocationRetrieved() {
		// If Time.Current - current time
		if (Time.Current.equals(prefTime)) {
			// The provider now has a location, so recomputing lets getCurrentTime build the sun
			// calculator instead of using the default hours.
			scene.setTime(getCurrentTime(), this);
		}
	}
	
	private void showConditionText(int temperature, int pressure, int humidity) {
		// Shows the popup only when at least one value is enabled; each disabled value is passed
		// as null.
		if (!TemperatureScale.Off.equals(temperatureScale) || !PressureSetting.Off.equals(pressureSetting) || !HumiditySetting.Off.equals(humiditySetting)) {
			String sTemperature = null;
			String sPressure = null;
			String sHumidity = null;
			if (!TemperatureScale.Off.equals(temperatureScale)) {
				if (TemperatureScale.Celsius.equals(temperatureScale)) {
					sTemperature = temperature + "°C";
				} else {
					// Integer math truncates toward zero: 21°C gives 189/5 = 37, plus 32 = 69°F;
					// -3°C gives -27/5 = -5, plus 32 = 27°F.
					int temperatureFahrenheit = (temperature * 9 / 5) + 32;
					sTemperature = temperatureFahrenheit + "°F";
				}
			}
			if (!PressureSetting.Off.equals(pressureSetting)) {
				sPressure = pressure + " hPa";
			}
			if (!HumiditySetting.Off.equals(humiditySetting)) {
				sHumidity = humidity + "%";
			}
			conditionPopupScene.show(scene, sTemperature, sPressure, sHumidity);
		}
	}
}
