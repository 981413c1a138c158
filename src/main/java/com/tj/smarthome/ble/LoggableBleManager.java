package com.tj.smarthome.ble;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.LegacyBleManager;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

/**
 * BleManager with logging should extend this class.
 */
public abstract class LoggableBleManager<T extends BleManagerCallbacks> extends LegacyBleManager<T> {
	/** Session used for logging into nRF Logger */
	private ILogSession mLogSession;

	/**
	 * Constructor needed for {@link LegacyBleManager}.
	 *
	 * @param context the current context used to retrieve the {@link android.bluetooth.BluetoothManager}
	 */
	LoggableBleManager(@NonNull final Context context) {
		super(context);
	}

	@Override
	public void log(final int priority, @Nullable final String message) {
		// Sent to the nRF Logger session set by setLogger, and always to Logcat under the tag
		// "BleManager".
		Logger.log(mLogSession, LogContract.Log.Level.fromPriority(priority), message);
		Log.println(priority, "BleManager", message);
	}

	/**
	 * Set the log session to be used. If not null the log will also be sent to the
	 * nRF Logger. The log is always sent to the Android Log.
	 * @param session the session or null.
	 */
	public void setLogger(@Nullable final ILogSession session) {
		// Can be changed at any time; passing null stops only the nRF Logger copy of later
		// messages, while Logcat output continues.
		this.mLogSession = session;
	}
}
