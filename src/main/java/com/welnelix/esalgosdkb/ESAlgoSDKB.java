/*
 * Wraps a native library that keeps a per-user binary profile and turns streamed raw samples into
 * indices such as fatigue and attention. init chooses the folder holding each user's profile file,
 * and startAlgorithm loads or natively builds that profile before setting the state to WORKING.
 * inputData cuts buffered samples into 512-sample windows, and cal halves each window to 256
 * values, takes an FFT power spectrum and hands both with the profile to native code, keeping the
 * returned profile and saving it to disk every 60 runs. Getters and setters pass the in-memory
 * profile to native calls and return -1 when no profile is loaded. State and current user name are
 * static, so all instances share them.
 */
package com.welnelix.esalgosdkb;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public final class ESAlgoSDKB {

	/**
	 * Default profile folder on external storage, built once when the class is initialised.
	 */
	private static final String DEF_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "ESAlgoSDKB" + File.separator + "dict";

	/**
	 * Folder used by getDataFileName; each init call replaces it for every instance.
	 */
	private static String dir = DEF_FOLDER_PATH;
	/**
	 * Window length used by inputData; cal keeps every second sample, so each window gives 256
	 * values.
	 */
	public static final int STORE_ONE_RAW_DATA_LEN = 512;
	private static final String TAG = "ESApp";
	private static final String PROFILE_SUFFIX = "_b.bin";

	// the latest name of user to test
	private static String currentUserName;
	private static volatile boolean debug = false;
	/**
	 * Static, so a stop or pause on one instance also makes cal on every other instance do
	 * nothing.
	 */
	private static volatile STATE algoState = STATE.STOP;

	/**
	 * Working profile passed to every native call; replaced after each successful cal and null
	 * when loading failed.
	 */
	private byte[] userProfile;

	public static String getDir() {
		return dir;
	}

	/**
	 * Counts cal runs since the last startAlgorithm, failed native runs included; it sets the save
	 * schedule and is passed to gotResult.
	 */
	private volatile long calTime = 0;

	public synchronized long getCalTime() {
		return calTime;
	}

	/**
	 * Created on the thread that constructs the instance, which needs a Looper; restartAlgo's
	 * delayed task runs on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Samples not yet dropped; stopAlgorithm and clearDataCache empty it.
	 */
	private volatile LinkedList<Integer> rawDataBuffer = new LinkedList<>();

	/**
	 * No-op default, so notifications need no listener to be set; clearAlgoListener sets null,
	 * which both notify methods check.
	 */
	private AlgoListener algoListener = new AlgoListener() {
		@Override
		public void stateChange(STATE newState) {
		}

		@Override
		public void gotResult(long calTime) {
		}
	};

	private static synchronized void setAlgoState(STATE state) {
		algoState = state;
	}

	public static synchronized boolean isAlgoWorking() {
		return algoState.equals(STATE.WORKING);
	}

	public static synchronized boolean isAlgoPausing() {
		return algoState.equals(STATE.PAUSE);
	}

	static {
		// Every native method below needs this library, so it is loaded when the class is
		// initialised.
		System.loadLibrary("ESAlgoSDKB");
	}

	/**
	 * use default model path, path is
	 * <code>Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
	 * + "ESAlgoSDKB" + File.separator + "dict";</code>
	 */
	public static void init() {
		dir = DEF_FOLDER_PATH;
		ensureDirExist(dir);
	}

	/**
	 * Use the {@link #dir} param as user path to save the user data
	 */
	public static void init(String dir) {
		ESAlgoSDKB.dir = dir;
		ensureDirExist(ESAlgoSDKB.dir);
	}

	public synchronized void startAlgorithm(String userName) {
		// WORKING is set only after the profile is loaded, even if loading left userProfile null;
		// cal then logs an error and returns.
		setAlgoState(STATE.STOP);
		currentUserName = userName;
		calTime = 0;
		ensureUserProfileData(userName);
		setAlgoState(STATE.WORKING);
		notifyAlgoStateChange(algoState);
		logd(userName + " start algo " + isAlgoWorking());
	}

	/**
	 * cal does nothing while paused, but inputData still consumes windows, so samples fed during a
	 * pause are lost.
	 */
	public synchronized void pauseAlgorithm() {
		setAlgoState(STATE.PAUSE);
		notifyAlgoStateChange(algoState);
	}

	/**
	 * Only a paused algorithm resumes; a stopped one stays stopped until startAlgorithm.
	 */
	public synchronized void resumeAlgorithm() {
		if (isAlgoPausing()) {
			setAlgoState(STATE.WORKING);
			notifyAlgoStateChange(algoState);
		}
	}

	public synchronized void stopAlgorithm() {
		setAlgoState(STATE.STOP);
		// Cleared so a later start does not analyse samples left from the previous session.
		rawDataBuffer.clear();
		notifyAlgoStateChange(algoState);
	}

	/**
	 * restart algorithm, it will delete the user profile data and init the profile <br>
	 * NOTICE: the latest param input from {@link #startAlgorithm(String)} will be called for restart again <br>
	 * NOTICE: it will spend a period of time to finish the work, do not invoke {@link #startAlgorithm(String)}  or
	 * {@link #stopAlgorithm()} immediately, it may take the unexpected result
	 */
	public void restartAlgo() {
		stopAlgorithm();
		// After one second the task deletes the profile file and starts again with
		// currentUserName, so the profile is rebuilt natively; since restartAlgo is not
		// synchronized, a startAlgorithm call within that second changes which user is restarted.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				deleteCurrentUserProfileFile();
				startAlgorithm(currentUserName);
				Log.d(TAG, "restart algo finished");
			}
		}, 1000);
	}

	private void deleteCurrentUserProfileFile() {
		if (!TextUtils.isEmpty(currentUserName)) {
			Log.d(TAG, "deleted: " + new File(getDataFileName(currentUserName)).delete());
		}
	}

	private void logByteArr(byte[] userProfile) {
		logByteArrTag(userProfile, "");
	}

	/**
	 * Hex dump shown only in debug mode; b & 0xff prints each byte as 0 to ff, not as a
	 * sign-extended int, with no zero padding, so 0x0a prints as a.
	 */
	private void logByteArrTag(byte[] userProfile, String tag) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			sb.append(tag);
			sb.append(" [len=");
			sb.append(userProfile.length);
			sb.append("] ");
			for (byte b : userProfile) {
				sb.append(Integer.toHexString(b & 0xff));
				sb.append(" ");
			}
			Log.d(TAG, "logByteArr, " + sb.toString());
		}
	}

	/**
	 * Creates missing parent folders too; an existing path that is not a folder is left alone and
	 * not logged.
	 */
	private static void ensureDirExist(String dir) {
		File dict = new File(dir);
		if (!dict.exists()) {
			logd("New fatigue dict folder: " + dict.mkdirs());
		} else if (dict.isDirectory()) {
			logd("Had fatigue dict folder");
		}
	}

	/**
	 * Loads the user's profile from disk, or builds it natively and writes it when no file exists.
	 * If creation fails, userProfile keeps its previous value, which may be null; if reading fails,
	 * it is null, and a short file gets a fresh profile.
	 */
	private void ensureUserProfileData(String userName) {
		File file = new File(getDataFileName(userName));
		if (!file.exists()) {
			try {
				boolean result = file.createNewFile();
				logd(result + ": new profile file: " + file.getAbsolutePath());
				if (result) {
					// Native code gives the profile size; the profile from the native init
					// replaces this zeroed buffer.
					userProfile = new byte[nativeGetFatigueProfileSize()];
					Profile initProfile = nativeFatigueWorkingSpaceInit(userProfile, userProfile.length);
					userProfile = initProfile.getProfile();
					// If init or writing throws, the empty file stays, and the next start reads -1
					// bytes and builds a fresh profile.
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(userProfile);
					fos.flush();
					fos.close();
					logd("Init profile file finish.  len = " + userProfile.length);
					logByteArr(userProfile);
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "create new profile file or init file ERROR!");
			}
		} else {
			logd("[startAlgo] Had profile file");
			try {
				userProfile = new byte[nativeGetFatigueProfileSize()];
				BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
				// Returns -1 for an empty file, which also fails the length check below.
				int len = bufferedInputStream.read(userProfile);
				bufferedInputStream.close();
				logByteArr(userProfile);
				logd("[startAlgo] Read from file, count = " + len);
				// A short or empty file holds no whole profile, so a fresh one is built as for a
				// new user rather than running on a zero-filled one.
				if (len != userProfile.length) {
					userProfile = nativeFatigueWorkingSpaceInit(userProfile, userProfile.length).getProfile();
				}
			} catch (Exception e) {
				e.printStackTrace();
				userProfile = null;
			}
		}
		if (userProfile != null) {
			Log.e(TAG, "user profile is ready");
		} else {
			Log.e(TAG, "ERROR: init fail! user profile is NULL!");
		}
	}

	/**
	 * Replaces the user's file by deleting it and writing a new one, but only while the shared
	 * state is WORKING.
	 */
	private void updateProfileFile(String userName, Profile res) {
		File profile = new File(getDataFileName(userName));
		byte[] profiles = res.getProfile();
		profiles = profiles.clone();
		try {
			if (profile.exists()) {
				boolean isDel = profile.delete();
				logd("Delete old file " + isDel);
			}
			if (!profile.exists() && isAlgoWorking()) {
				boolean result = profile.createNewFile();
				logd(result + " - Update dict file: " + profile.getAbsolutePath());
				if (result) {
					FileOutputStream fos = new FileOutputStream(profile);
					fos.write(profiles);
					fos.flush();
					fos.close();
					logd("Update profile file finish.");
					logByteArr(profiles);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Update profile file or init file ERROR!", e);
		}
	}

	/**
	 * For user u1 with the default folder this gives .../ESAlgoSDKB/dict/u1_b.bin.
	 */
	private String getDataFileName(String userName) {
		return getDir() + File.separator + userName + PROFILE_SUFFIX;
	}

	/**
	 * A null listener is ignored; clearAlgoListener is the way to remove one.
	 */
	public void setAlgoListener(AlgoListener listener) {
		if (listener != null) {
			this.algoListener = listener;
		}
	}

	public void clearAlgoListener() {
		this.algoListener = null;
	}

	public synchronized void clearDataCache() {
		rawDataBuffer.clear();
	}

	/**
	 * Samples are appended in order; a null array is ignored and leaves the buffer untouched.
	 */
	public synchronized void inputData(int[] rawData) {
		if (rawData == null) {
			return;
		}
		for (int s : rawData) {
			rawDataBuffer.offer(s);
		}
		// Sliding window of 512 samples that advances by 256, run until fewer than 512 remain.
		// Feeding 600 samples at once: the first 512 are analysed, 256 are dropped and 344 remain;
		// feeding 1024 runs three windows and leaves 256.
		while (rawDataBuffer.size() >= ESAlgoSDKB.STORE_ONE_RAW_DATA_LEN) {
			int[] tmp = new int[ESAlgoSDKB.STORE_ONE_RAW_DATA_LEN];
			for (int i = 0; i < tmp.length; i++) {
				// Copies the oldest 512 samples without removing them.
				tmp[i] = rawDataBuffer.get(i);
			}
			// remove half of the rawDataBufferQueue to start cal
			for (int i = 0; i < tmp.length / 2; i++) {
				// Dropping only the oldest 256 makes consecutive windows overlap by half.
				rawDataBuffer.remove(0);
			}
			// Called whatever the state; when not WORKING cal returns at once, so the window is
			// still consumed.
			cal(tmp);
		}
	}

	public synchronized void cal(int[] shortData) {
		logd("algo working ? " + isAlgoWorking());
		if (isAlgoWorking()) {
			if (shortData == null) {
				return;
			}
			if (userProfile == null) {
				// there may be something wrong in the so file
				Log.e(TAG, "ERROR in cal function ! user profile is NULL !");
				return;
			}
			calTime++;
			// keep every second sample
			int[] data256In = new int[256];
			// Even indices fill the 256 slots, index 510 going to slot 255; input shorter than 512
			// leaves trailing zeros, and longer input throws ArrayIndexOutOfBoundsException at
			// slot 256.
			for (int i = 0; i < shortData.length; i++) {
				if (i % 2 == 0) {
					data256In[i / 2] = shortData[i];
				}
			}
			/**
			 * create complex type
			 */
			Complex[] x = new Complex[data256In.length];
			for (int i = 0; i < data256In.length; i++) {
				x[i] = new Complex(data256In[i], 0);
			}
			/**
			 * this is the FFT result.
			 */
			Complex[] y = FFT.fft(x);

			float[] psd = new float[y.length];
			// Power of each bin is re squared plus im squared, so 3+4i gives 25.
			for (int i = 0; i < psd.length; i++) {
				psd[i] = (float) (y[i].re() * y[i].re() + y[i].im() * y[i].im());
			}
			Profile res = null;
			try {
				res = nativeCal(psd, data256In, data256In.length, userProfile, userProfile.length);
			} catch (Exception e) {
				Log.e(TAG, "cal: native fail!", e);
				e.printStackTrace();
			}
			// On a native exception or null result the profile stays unchanged and is wrapped with
			// the current fatigue value as result code.
			if (res == null) {
				// if get fail in 512 spec data, use old profile to get result
				Log.e(TAG, "cal: fail once ");
				res = new Profile(userProfile, getFatigue());
			} else {
				// Cloned so userProfile shares no array with the result that may be saved next.
				userProfile = res.getProfile().clone();
			}
			// With both branches the file is written at runs 60, 120, 180 and every later multiple
			// of 60.
			if (calTime == 120) {
				updateProfileFile(currentUserName, res);
			} else if (calTime % 60 == 0) {
				updateProfileFile(currentUserName, res);
			}
			// The listener runs on the caller's thread while this instance's lock is held.
			notifyAlgoGotResult(calTime);
		}
	}

	private void notifyAlgoGotResult(long calTime) {
		// Read into a local so a concurrent clearAlgoListener between the null check and the call
		// cannot cause a NullPointerException.
		AlgoListener listener = this.algoListener;
		if (listener != null) {
			listener.gotResult(calTime);
		}
	}

	private void notifyAlgoStateChange(STATE state) {
		AlgoListener listener = this.algoListener;
		if (listener != null) {
			listener.stateChange(state);
		}
	}

	private void logArr(int[] data) {
		StringBuilder sb = new StringBuilder();
		for (int d : data) {
			sb.append(d);
			sb.append(" ");
		}
		logd("[len=" + data.length + "]: " + sb.toString());
	}

	private void logArr(float[] arr) {
		StringBuilder sb = new StringBuilder();
		for (float a : arr) {
			sb.append(a);
			sb.append(" ");
		}
		logd("[len=" + arr.length + "]: " + sb.toString());
	}

	private static void logd(String s) {
		if (debug) {
			Log.d(TAG, s);
		}
	}

	public int getFatigue() {
		// Local copy so the array cannot become null or change between the check and the native
		// call; -1 means no profile.
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetFatigue(profile, profile.length);
		}
		return -1;
	}

	public int getDrowsinessResult() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetDrowsiness(profile, profile.length);
		}
		return -1;
	}

	public int getMeditation() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetMeditation(profile, profile.length);
		}
		return -1;
	}

	public int getAttention() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetAttention(profile, profile.length);
		}
		return -1;
	}

	public int getVigilance() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetVigilanceResult(profile, profile.length);
		}
		return -1;
	}

	/**
	 * Without a profile, four -1 values are returned instead of the native feature array.
	 */
	public int[] getAllIndex() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetAllFeatures(profile, profile.length);
		}
		Log.e(TAG, "getAllIndex fail, user profile is NULL!");
		return new int[]{-1, -1, -1, -1};
	}

	public void setNumeratorStart(int value) {
		// Hands the in-memory profile to native code; nothing is written to disk here, only at
		// cal's next save.
		byte[] profile = this.userProfile;
		if (profile != null) {
			nativeSetNumeratorStart(profile, profile.length, value);
		}
	}

	public void setNumeratorEnd(int value) {
		byte[] profile = this.userProfile;
		if (profile != null) {
			nativeSetNumeratorEnd(profile, profile.length, value);
		}
	}

	public void setDenominatorStart(int value) {
		byte[] profile = this.userProfile;
		if (profile != null) {
			nativeSetDenominatorStart(profile, profile.length, value);
		}
	}

	public void setDenominatorEnd(int value) {
		byte[] profile = this.userProfile;
		if (profile != null) {
			nativeSetDenominatorEnd(profile, profile.length, value);
		}
	}

	public int getNumeratorStart() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetNumeratorStart(profile, profile.length);
		}
		return -1;
	}

	public int getNumeratorEnd() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetNumeratorEnd(profile, profile.length);
		}
		return -1;
	}

	public int getDenominatorStart() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetDenominatorStart(profile, profile.length);
		}
		return -1;
	}

	public int getDenominatorEnd() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			return nativeGetDenominatorEnd(profile, profile.length);
		}
		return -1;
	}

	/**
	 * reset index to init state
	 */
	public void resetIndex() {
		byte[] profile = this.userProfile;
		if (profile != null) {
			nativeResetFeatureCharisristic(profile, profile.length);
		}
	}

	/**
	 * Shared algorithm state, each value carrying a lowercase text label returned by getDes.
	 */
	public enum STATE {

		STOP("stop"), PAUSE("pause"), WORKING("working");

		String des;

		STATE(String des) {
			this.des = des;
		}

		public String getDes() {
			return des;
		}
	}

	private native int nativeGetAttention(byte[] profile, int profileLen);

	private native int nativeGetDrowsiness(byte[] profile, int profileLen);

	private native int nativeGetMeditation(byte[] profile, int profileLen);

	private native int nativeGetFatigue(byte[] profile, int profileLen);

	private native int nativeGetFatigueProfileSize();

	private native Profile nativeFatigueWorkingSpaceInit(byte[] inProfile, int lenProfile);

	/**
	 * May return null or throw; cal handles both by keeping the current profile.
	 */
	private native Profile nativeCal(float[] spect, int[] data, int inLen, byte[] inProfile, int lenProfile);

	private native int nativeGetVigilanceResult(byte[] inProfile, int lenProfile);

	private native int[] nativeGetAllFeatures(byte[] inProfile, int lenProfile);

	private native void nativeSetNumeratorStart(byte[] inProfile, int lenProfile, int value);

	private native void nativeSetNumeratorEnd(byte[] inProfile, int lenProfile, int value);

	private native void nativeSetDenominatorStart(byte[] inProfile, int lenProfile, int value);

	private native void nativeSetDenominatorEnd(byte[] inProfile, int lenProfile, int value);

	private native int nativeGetNumeratorStart(byte[] inProfile, int lenProfile);

	private native int nativeGetNumeratorEnd(byte[] inProfile, int lenProfile);

	private native int nativeGetDenominatorStart(byte[] inProfile, int lenProfile);

	private native int nativeGetDenominatorEnd(byte[] inProfile, int lenProfile);

	private native void nativeResetFeatureCharisristic(byte[] inProfile, int lenProfile);
}
