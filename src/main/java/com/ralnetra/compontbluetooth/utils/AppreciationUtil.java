/*
 * Turns raw EEG and signal-quality records into appreciation values through the NeuroSky algorithm
 * SDK and passes the results to registered listeners. initSDK must run first, because start, stop
 * and onEventAsync all use the SDK object it creates. onEventAsync routes each record by a
 * three-value state. In the pass-data state, raw samples pile up in dataMove; once there are more
 * than 256, they are doubled to 512 by interpolation and streamed on a pool thread. After
 * resetBaseLine, five such blocks are gathered on the caller's thread and then replayed into a
 * restarted SDK; in the stop state records are dropped.
 */
package com.ralnetra.compontbluetooth.utils;

import android.content.Context;
import android.util.Log;

import com.ralnetra.compontbluetooth.esdevice.parsedata.GearEntity;
import com.neurosky.AlgoSdk.NskAlgoDataType;
import com.neurosky.AlgoSdk.NskAlgoSdk;
import com.neurosky.AlgoSdk.NskAlgoType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 欣赏(AP)值计算类
 */

public class AppreciationUtil {
	/**
	 * A single instance is created when the class loads, and every caller shares the buffers and
	 * state below.
	 */
	private static AppreciationUtil instance = new AppreciationUtil();

	private static final String TAG = "ESApp" + AppreciationUtil.class.getSimpleName();
	
	private static final String SDK_KEY = "YOUR_NSK_ALGO_LICENSE_KEY";

	public static AppreciationUtil getInstance(){
		return instance;
	}

	/*
		RawData给了256个点，需要做一下插值，转成512个点。
		以接收的第一个数据为x1k，第二个数据为x2k，以此类推。那插值的结果应当是 x1k, (x1k+x2k)/2,
		x2k,(x2k+x3k)/2, ......x(n-1)k,(xnk+x(n-1)k)/2, xnk, (xnk*2+x(n-1)k)/3
	*/
	public static final int RAW_DATA_LENGTH = 512;
	
	/**
	 * 异步线程池
	 */
	private ExecutorService threadPool = Executors.newFixedThreadPool(5);
	
	private int raw_data_index;

	private boolean bInited = false;
	
	public static final byte CODE_RAW = (byte) 0x80;

	/**
	 * CODE_POOR_SIGNAL
	 */
	public static final byte CODE_POOR_SIGNAL = (byte) 0x02;
	
	public static final int TOTAL_DATA_NUM = 5;
	
	private int apInterval = 1;
	
	/**
	 * The copy-on-write list lets listeners be added or removed while tellAPValue is iterating,
	 * since iteration runs over a snapshot.
	 */
	private List<APListener> listAPListener = new CopyOnWriteArrayList<>();

	
	/**
	 * app 欣赏回调接口
	 */
	public interface APListener {
		void onAppreciationReceived(float ap);
	}
	
	/**
	 * 算法 SDK
	 */
	private NskAlgoSdk nskAlgoSdk;
	
	private NskAlgoType currentSelectedAlgo;
	
	private List<Integer> listRawData = new ArrayList<>();
	
	
	private LinkedList<Integer> listRawDataToAlgo = new LinkedList<>();
	/**
	 * 为 true 时，AP 值按 0 回调
	 */
	private boolean isPoolSignal = false;
	
	
	/**
	 * Builds the SDK for the AP algorithm only, using the app's files directory, starts it, and
	 * routes each AP result through tellAPValue.
	 */
	public void initSDK(Context context){
		nskAlgoSdk = new NskAlgoSdk();
		int result = nskAlgoSdk.NskAlgoInit(NskAlgoType.NSK_ALGO_TYPE_AP.value|0,
				context.getFilesDir().getAbsolutePath(), SDK_KEY);
		nskAlgoSdk.NskAlgoStart(false);
		Log.d(TAG, "initSDK: NskAlgoInit: " + result);
		nskAlgoSdk.setOnAPAlgoIndexListener(new NskAlgoSdk.OnAPAlgoIndexListener() {
			@Override
			public void onAPAlgoIndex(float ap) {
				float value = isPoolSignal ? 0:ap;
				tellAPValue(value);
			}
		});
	}

	/**
	 * @param entity 接收到GearEntity 数据
	 */
	public void onEventAsync(GearEntity entity){
		if(currentState == STATE_STOP){
			return;
		}else if(currentState == STATE_SET_BASE_LINE){
			collectBaseLineData(entity);
		}else if(currentState == STATE_PASS_DATA){// 不在baseline的设置当中，以及不是已经停止了的状态，则
			if(entity.code == CODE_RAW){
				int i = 0, c;
				// Samples are big-endian byte pairs, and an odd trailing byte is skipped.
				for(;i + 1 < entity.value.length;i+=2){
					c = bytes2Int(entity.value[i], entity.value[i+1]);
					// bytes2Int already maps 32768 and above to negatives, so this second check
					// never changes c.
					if (c > 32768) {
						c -= 65536;
					}
					dataMove.add(Integer.valueOf(c));
				}
				// A block is taken only once more than 256 samples have arrived; e.g. 258 samples
				// double to 516 values, and only the first 512 are kept.
				if(dataMove.size() > 256){ // 确保取的有256个值
					// Uses the last quality value received; above 5 the whole buffer is dropped
					// and listeners get 0 instead of a block.
					if(poorSignal[0] > 5){
						sendNoiseAppreciation();
						dataMove.clear(); // 为了节约空间，这里数据没用了，可以赶紧清理
					}else {
						if (dataMove.size() >= 256) {
							tempList = getDouble(dataMove);
							dataMove.clear(); // 为了节约空间，这里数据没用了，可以赶紧清理
							for (int l = 0; l < RAW_DATA_LENGTH; l++) {
								int td = tempList.get(l);
								raw_data[l] = (short) td;
							}
							tempList.clear();
							tempList = null;
							// The task gets its own copies of raw_data and poorSignal, since the
							// next packet may overwrite them before it runs.
							final short[] rawBlock = raw_data.clone();
							final short[] signal = poorSignal.clone();
							threadPool.execute(new Runnable() {
								@Override
								public void run() {
									// The SDK is restarted before each block, and the quality
									// value is sent ahead of the 512-sample EEG block.
									nskAlgoSdk.NskAlgoStart(false);
									nskAlgoSdk.NskAlgoDataStream(NskAlgoDataType.NSK_ALGO_DATA_TYPE_PQ.value,
											signal, 1);
									nskAlgoSdk.NskAlgoDataStream(NskAlgoDataType.NSK_ALGO_DATA_TYPE_EEG.value,
											rawBlock, RAW_DATA_LENGTH);
								}
							});
						}
					}
				}
				
			}else if(entity.code == CODE_POOR_SIGNAL && entity.value.length > 0){
				// The value is read unsigned, 0 to 255, and applies to raw blocks taken after it
				// arrives.
				poorSignal[0] = (short) (0xff & entity.value[0]);
			}
		}
	}
	
	private short[] poorSignal = new short[1];
	
	// ==================== STATUS STATE FLAG start =====================
	private static final short STATE_PASS_DATA = 0; // 用来筛选数据，看是否到采集数据阶段
	private static final short STATE_SET_BASE_LINE = 1; // baseline 数据采集阶段
	private static final short STATE_STOP = 2; // 整个算法已经停止
	// ==================== STATUS STATE FLAG end =====================
	private short currentState = STATE_PASS_DATA;
	
	/**
	 * Resets the state and ends a baseline run in progress; the baseline counters are left
	 * unchanged until the next resetBaseLine.
	 */
	public void start(){
		currentState = STATE_PASS_DATA;
		isResetingBaseLine = false;
		nskAlgoSdk.NskAlgoStart(false);
	}
	
	/**
	 * From here on onEventAsync drops every record until start, resetBaseLine or a finished
	 * baseline run changes the state again.
	 */
	public void stop(){
		currentState = STATE_STOP;
		nskAlgoSdk.NskAlgoPause();
		nskAlgoSdk.NskAlgoStop();
	}
	
	private void sendNoiseAppreciation(){
		tellAPValue(0);
	}
	/**
	 * 发送算法处理后的结果
	 */
	private void tellAPValue(float ap){
		// Listeners run on whichever thread calls this: the caller of onEventAsync or the SDK's AP
		// callback.
		for (APListener listener : listAPListener) {
			listener.onAppreciationReceived(ap);
		}
	}
	
	public void destroy(){
		if (listAPListener != null && listAPListener.size() > 0) {
			listAPListener.clear();
		}
	}

	/**
	 * 添加 APListener
	 * @param listener
	 */
	public void addAPListener(APListener listener){
		if (listener == null) {
			return;
		}
		// A listener already in the list is not added twice.
		if (!listAPListener.contains(listener)) {
			listAPListener.add(listener);
		}
	}

	/**
	 * 移除 APListener
	 * @param listener
	 */
	public void removeAPListener(APListener listener){
		if (listener == null) {
			return;
		}
		listAPListener.remove(listener);
	}
	
	private List<Integer> tempList;
	/**
	 * 相邻两点间插值，把数据点数加倍。
	 * */
	private static List<Integer> getDouble(List<Integer> list) {
		List<Integer> nl = new ArrayList<Integer>();
		int len = list.size() - 1;
		int td;
		for (int i = 0; i < len; i++) {
			td = list.get(i);
			nl.add(Integer.valueOf(td));
			td = (td + list.get(i + 1)) / 2;
			nl.add(Integer.valueOf(td));
		}
		td = list.get(list.size() - 1);
		nl.add(Integer.valueOf(td));
		td = (list.get(list.size() - 2) + td * 2) / 3;
		nl.add(Integer.valueOf(td));
		return nl;
	}
	
	/**
	 * 收集baseline 数据。分TOTAL_DATA_NUM次采集
	 * 
	 * 1.取值
	 * 2.取出连续的 256个值，进行插值
	 * 3.PQ,EEG 送入算法
	 * @param entity
	 */
	private void collectBaseLineData(GearEntity entity){
		// Raw records only fill dataMove. Each poor-signal record is a checkpoint that does one of
		// three things: discards the buffer as noisy, turns it into one baseline group, or counts
		// as a short attempt.
		int i = 0, c, td;
		switch (entity.code) {
		case CODE_RAW:
			for (; i + 1 < entity.value.length; i += 2) {
				c = bytes2Int(entity.value[i], entity.value[i + 1]);
				if (c > 32768) {
					c -= 65536;
				}
				dataMove.add(Integer.valueOf(c));
			}
	        break;
		case CODE_POOR_SIGNAL:
			if (entity.value.length < 1) {
				return;
			}
			poorSignal[0] = (short) (entity.value[0] & 0xFF);
			
			// 出现5以上的，重新开始
			if(poorSignal[0] > 5){
				dataMove.clear(); // 为了节约空间，这里数据没用了，可以赶紧清理
				// 提示噪音过多
				sendNoiseAppreciation();
				return;
			}else{// 有256个点，才抽取
				// RAW_DATA_LENGTH / 2 is 256, enough samples to double to at least the 512 copied
				// below.
				if (dataMove.size() >= RAW_DATA_LENGTH / 2) {
					// Each group keeps the quality value that closed it, for the replay in
					// setBaseLineSuccessed.
					poolSignal[currentResetPosition] = poorSignal[0];

					tempList = getDouble(dataMove);
					dataMove.clear(); // 为了节约空间，这里数据没用了，可以赶紧清理
					
					for (i = 0; i < RAW_DATA_LENGTH; i++) {
						td = tempList.get(i);
						rawData[currentResetPosition][i] = (short) td;
					}
					
					// Groups are also streamed to the running SDK as they are collected, on the
					// caller's thread.
					nskAlgoSdk.NskAlgoDataStream(NskAlgoDataType.NSK_ALGO_DATA_TYPE_PQ.value,
							poorSignal, 1);
					nskAlgoSdk.NskAlgoDataStream(NskAlgoDataType.NSK_ALGO_DATA_TYPE_EEG.value,
							rawData[currentResetPosition], RAW_DATA_LENGTH);
					
					tempList.clear();
					tempList = null;
					currentResetPosition ++;
					if(currentResetPosition >= TOTAL_DATA_NUM){// 不要出现在下面这个条件外
						setBaseLineSuccessed();
						return;
					}
				}else{
					// 还是来不及把所有的数据收取好，提示噪音过多
					sendNoiseAppreciation();
				}
				
				// resetTimes counts every checkpoint that reaches here, both successful groups and
				// short buffers, while noisy checkpoints return before it. E.g. four groups plus
				// two short checkpoints reach 6 and fail, but four groups, one short checkpoint
				// and a fifth group succeed.
				resetTimes ++;
				if(resetTimes >= MAX_RESET_TIMES){
					dataMove.clear(); // 为了节约空间，这里数据没用了，可以赶紧清理
					setBaseLineFailed();
					return;
				}
			}
	        break;
		}
	}

	// ========================= baseline 重置计算 start ====================
	
	private short resetTimes = 0;
	
	public static final int MAX_RESET_TIMES = 6;// baseline 重设允许的最大尝试次数
	/**
	 * 收集数据计数
	 */
	private short currentResetPosition = 0;
	
	/**
	 * baseline 每组数据对应的信号质量
	 */
	private short[] poolSignal = new short[TOTAL_DATA_NUM];
	
	/**
	 * baseline 采集的原始数据，共 TOTAL_DATA_NUM 组
	 */
	private short[][] rawData = new short[TOTAL_DATA_NUM][RAW_DATA_LENGTH];

	/**
	 * 是否正在重新校编
	 */
	private boolean isResetingBaseLine = false;
	
	/**
	 * 开始设置baseline
	 */
	public void resetBaseLine(){
		// Ignored while a baseline run is in progress, so a second call cannot reset the counters
		// midway.
		if(isResetingBaseLine)
			return;

		currentState = STATE_SET_BASE_LINE;
		resetTimes = 0;
		currentResetPosition = 0;
		dataMove.clear();
		if(tempList != null)
			tempList.clear();
		isResetingBaseLine = true;
	}
	/**
	 * 设置baseline 成功
	 */
	private void setBaseLineSuccessed(){
		// stop() pauses and stops the SDK so the stored groups are replayed into a fresh start.
		// Records that arrive meanwhile are dropped until setBaseLineFinished switches back to
		// pass data.
		stop();
		
		currentState = STATE_STOP;
		
		short[] ds = new short[1];
		short[] sr;
		nskAlgoSdk.NskAlgoStart(false);
		// Replays every stored group into the restarted algorithm, with its stored quality value
		// before each EEG block.
		for(int i =0,c = poolSignal.length;i <c;i++){
			ds[0] = poolSignal[i];
			sr = rawData[i];
			nskAlgoSdk.NskAlgoDataStream(NskAlgoDataType.NSK_ALGO_DATA_TYPE_PQ.value,
					ds, 1);
			nskAlgoSdk.NskAlgoDataStream(NskAlgoDataType.NSK_ALGO_DATA_TYPE_EEG.value,
					sr, RAW_DATA_LENGTH);
		}
		nskAlgoSdk.NskAlgoStart(false);
		setBaseLineFinished();
		Log.e(TAG, "重设 baseline 成功");
	}
	
	private void setBaseLineFailed(){
		setBaseLineFinished();
		Log.e(TAG, "重设 baseline 失败");
	}
	
	/**
	 * Clears the collection counter and buffers and returns to the pass-data state; resetTimes is
	 * left for resetBaseLine to clear.
	 */
	private void setBaseLineFinished(){
		if(tempList !=null){
			tempList.clear();
			tempList = null;
		}
		currentResetPosition = 0;
		dataMove.clear();
		isResetingBaseLine = false;
		currentState = STATE_PASS_DATA;
	}
	// ========================= baseline 重置计算 end ====================
	
	/**
	 * 接收到的原始 EEG 数据缓存
	 */
	private List<Integer> dataMove = new ArrayList<>();
	private short[] raw_data = new short[RAW_DATA_LENGTH];

	private int bytes2Int(byte b1, byte b2){
        int res = (b1&0xff)<<8;
        res = res + ((b2&0xff));
        // Joins two bytes big-endian; 32768 and above become negative, e.g. 0xFF 0xFE gives
        // 65534, then -2, and 0x80 0x00 gives -32768.
        if(res >= 32768){
            res -= 65536;
        }
        return res;
	}
	
}
