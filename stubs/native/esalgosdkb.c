/*
 * Stand-in for the ESAlgoSDKB native library (libESAlgoSDKB.so) that
 * com.welnelix.esalgosdkb.ESAlgoSDKB loads with System.loadLibrary. Built by the Maven build with
 * the machine's own gcc (Arm or x86) and found through java.library.path.
 *
 * Exports only the natives the app reaches: the profile size, its init, nativeCal and the attention,
 * meditation and fatigue getters. The profile is a byte array this library owns:
 *   0 magic "ESAB", 4 windows analysed, 8 attention, 12 meditation, 16 fatigue, 20 drowsiness,
 *   24 vigilance, 28 numerator start bin, 32 numerator end bin, 36 denominator start bin,
 *   40 denominator end bin (32-bit little-endian ints).
 * nativeCal gets the power spectrum of 256 samples (every second sample of a 512-sample window, so
 * bin k is k Hz at a 512 Hz headset) and computes, each scaled to 0..100:
 *   attention  = power of the numerator bins / power of the denominator bins (default beta
 *                13-30 Hz over 4-30 Hz),
 *   meditation = alpha 8-12 Hz / 4-30 Hz,
 *   drowsiness = theta 4-7 Hz / 4-30 Hz, vigilance = 100 - drowsiness,
 *   fatigue    = (theta + alpha) / (theta + alpha + beta).
 * A window with no power in 4-30 Hz gives all zero.
 */
#include <jni.h>
#include <string.h>

#define PROFILE_SIZE 64
#define MAGIC 0x42415345 /* "ESAB" little-endian */
#define OFF_MAGIC 0
#define OFF_WINDOWS 4
#define OFF_ATT 8
#define OFF_MED 12
#define OFF_FATIGUE 16
#define OFF_DROWSY 20
#define OFF_VIGILANCE 24
#define OFF_NUM_START 28
#define OFF_NUM_END 32
#define OFF_DEN_START 36
#define OFF_DEN_END 40

static int get_int(const unsigned char *p, int off) {
    return (int) ((unsigned) p[off] | ((unsigned) p[off + 1] << 8) | ((unsigned) p[off + 2] << 16)
                  | ((unsigned) p[off + 3] << 24));
}

static void put_int(unsigned char *p, int off, int v) {
    p[off] = (unsigned char) v;
    p[off + 1] = (unsigned char) (v >> 8);
    p[off + 2] = (unsigned char) (v >> 16);
    p[off + 3] = (unsigned char) (v >> 24);
}

static void init_profile(unsigned char *p) {
    memset(p, 0, PROFILE_SIZE);
    put_int(p, OFF_MAGIC, MAGIC);
    put_int(p, OFF_NUM_START, 13);
    put_int(p, OFF_NUM_END, 30);
    put_int(p, OFF_DEN_START, 4);
    put_int(p, OFF_DEN_END, 30);
}

/* Copies the Java profile into buf; returns 0 when it is too short to be one. */
static int read_profile(JNIEnv *env, jbyteArray profile, jint len, unsigned char *buf) {
    if (profile == NULL || len < PROFILE_SIZE || (*env)->GetArrayLength(env, profile) < PROFILE_SIZE) {
        return 0;
    }
    (*env)->GetByteArrayRegion(env, profile, 0, PROFILE_SIZE, (jbyte *) buf);
    return 1;
}

static jint profile_field(JNIEnv *env, jbyteArray profile, jint len, int off) {
    unsigned char buf[PROFILE_SIZE];
    if (!read_profile(env, profile, len, buf)) {
        return -1;
    }
    return get_int(buf, off);
}

static jobject new_profile(JNIEnv *env, const unsigned char *buf, jint resCode) {
    jclass cls = (*env)->FindClass(env, "com/welnelix/esalgosdkb/Profile");
    if (cls == NULL) {
        return NULL;
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BI)V");
    jbyteArray bytes = (*env)->NewByteArray(env, PROFILE_SIZE);
    if (ctor == NULL || bytes == NULL) {
        return NULL;
    }
    (*env)->SetByteArrayRegion(env, bytes, 0, PROFILE_SIZE, (const jbyte *) buf);
    return (*env)->NewObject(env, cls, ctor, bytes, resCode);
}

static double band(const float *psd, int n, int from, int to) {
    double sum = 0;
    int k;
    if (from < 0) from = 0;
    if (to > n / 2) to = n / 2;
    for (k = from; k <= to; k++) {
        sum += psd[k];
    }
    return sum;
}

static int scale(double part, double whole) {
    int v;
    if (whole <= 0) {
        return 0;
    }
    v = (int) (part / whole * 100.0 + 0.5);
    return v < 0 ? 0 : (v > 100 ? 100 : v);
}

#define FN(name) Java_com_welnelix_esalgosdkb_ESAlgoSDKB_##name

JNIEXPORT jint JNICALL FN(nativeGetFatigueProfileSize)(JNIEnv *env, jobject self) {
    return PROFILE_SIZE;
}

JNIEXPORT jobject JNICALL FN(nativeFatigueWorkingSpaceInit)(JNIEnv *env, jobject self, jbyteArray in, jint len) {
    unsigned char buf[PROFILE_SIZE];
    if (in == NULL || len < PROFILE_SIZE) {
        return NULL;
    }
    init_profile(buf);
    return new_profile(env, buf, 0);
}

JNIEXPORT jobject JNICALL FN(nativeCal)(JNIEnv *env, jobject self, jfloatArray spect, jintArray data,
                                        jint inLen, jbyteArray in, jint len) {
    unsigned char buf[PROFILE_SIZE];
    float psd[1024];
    double theta, alpha, beta, all, num, den;
    int drowsy;
    if (spect == NULL || inLen <= 0 || inLen > 1024 || (*env)->GetArrayLength(env, spect) < inLen
        || !read_profile(env, in, len, buf)) {
        return NULL;
    }
    if (get_int(buf, OFF_MAGIC) != MAGIC) {
        init_profile(buf);
    }
    (*env)->GetFloatArrayRegion(env, spect, 0, inLen, psd);
    theta = band(psd, inLen, 4, 7);
    alpha = band(psd, inLen, 8, 12);
    beta = band(psd, inLen, 13, 30);
    all = theta + alpha + beta;
    num = band(psd, inLen, get_int(buf, OFF_NUM_START), get_int(buf, OFF_NUM_END));
    den = band(psd, inLen, get_int(buf, OFF_DEN_START), get_int(buf, OFF_DEN_END));
    drowsy = scale(theta, all);
    put_int(buf, OFF_WINDOWS, get_int(buf, OFF_WINDOWS) + 1);
    put_int(buf, OFF_ATT, scale(num, den));
    put_int(buf, OFF_MED, scale(alpha, all));
    put_int(buf, OFF_DROWSY, drowsy);
    put_int(buf, OFF_VIGILANCE, all > 0 ? 100 - drowsy : 0);
    put_int(buf, OFF_FATIGUE, scale(theta + alpha, all));
    return new_profile(env, buf, 0);
}

JNIEXPORT jint JNICALL FN(nativeGetAttention)(JNIEnv *env, jobject self, jbyteArray p, jint len) {
    return profile_field(env, p, len, OFF_ATT);
}

JNIEXPORT jint JNICALL FN(nativeGetMeditation)(JNIEnv *env, jobject self, jbyteArray p, jint len) {
    return profile_field(env, p, len, OFF_MED);
}

JNIEXPORT jint JNICALL FN(nativeGetFatigue)(JNIEnv *env, jobject self, jbyteArray p, jint len) {
    return profile_field(env, p, len, OFF_FATIGUE);
}
