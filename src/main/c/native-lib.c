/*
 * native-lib: the native side of com.aldeto.twentynine.NativeCaller.
 * b() tells that the library is loaded, R(x) hands its argument back, and abc(n) gives the ad
 * unit id of index n: none is kept here, so it is an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_aldeto_twentynine_NativeCaller_abc(JNIEnv *env, jclass cls, jint x) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_com_aldeto_twentynine_NativeCaller_b(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_aldeto_twentynine_NativeCaller_R(JNIEnv *env, jclass cls, jint x) {
    return x;
}
