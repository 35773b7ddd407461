/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance()
 * returns null only before the application has been created.
 */
package com.mivorio.dev697128.app804528;

import android.app.Application;

/**
 * The app's Application; getInstance() gives it to code that has no context of its own.
 */
public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
