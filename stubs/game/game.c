/*
 * Stand-in for the game's native side (its Cocos2d-x C++ code, not here): the two callbacks that
 * mas_AppActivity declares native. Each prints to stderr, through System.err, that it was called.
 */
#include <jni.h>

static void print(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID errField = (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;");
    jobject err = (*env)->GetStaticObjectField(env, system, errField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL
Java_mas_beautyspa_salonmakeup_mas_1AppActivity_rewardAdSuccessCallback(JNIEnv *env, jclass cls)
{
    print(env, "game: rewardAdSuccessCallback");
}

JNIEXPORT void JNICALL
Java_mas_beautyspa_salonmakeup_mas_1AppActivity_rewardAdFailedCallback(JNIEnv *env, jclass cls)
{
    print(env, "game: rewardAdFailedCallback");
}
